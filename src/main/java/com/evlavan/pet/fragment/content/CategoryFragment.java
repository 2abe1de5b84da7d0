/*
 * Shows a grid of pet items for one category, filled page by page from a JSON array and extended
 * when the user scrolls near the end or presses the load-more button. Each request builds a query
 * URL from the page number, the category id and the search name, then runs a Httpdownloaderjson on
 * a shared thread pool. One listener receives the reply text, parses it into PetItem objects and
 * appends them to the list that backs the adapter. The loading flag keeps scrolling from asking
 * for a second page while one is out, and searchNo lets a new search drop replies to older ones.
 */
package com.evlavan.pet.fragment.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.evlavan.pet.R;
import com.evlavan.pet.bean.PetCategory;
import com.evlavan.pet.bean.PetItem;
import com.evlavan.pet.fragment.BaseFragment;
import com.evlavan.pet.fragment.adapter.PetItemAdapter;
import com.evlavan.pet.fragment.listener.ImageLoader;
import com.evlavan.pet.util.DownloadListener;
import com.evlavan.pet.util.Httpdownloaderjson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment{


	/**
	 * Static, so every instance of this fragment shares the same two worker threads; further
	 * downloads wait in the pool's queue.
	 */
	public static ExecutorService pool= Executors.newFixedThreadPool(2);
	GridView gvPet;
	PetItemAdapter adapter;
	Button btnLoadMore;
	private ImageView imgLoading;
	private int lastItem;
	private int listSize;
	
	/**
	 * True until the first onCreateView; only then is the adapter made and the first page
	 * requested, so a recreated view reuses the adapter and list instead of downloading again.
	 */
	boolean first=true;
	/**
	 * Index of the last page asked for; later requests pre-increment it, so after page 0 the next
	 * request asks for page 1.
	 */
	int currentpage=0;
	// a page is being downloaded; the next one is asked only after it has come back
	boolean loading=false;
	// counts the searches, so a page of an earlier search is dropped
	int searchNo=0;
	/**
	 * May be null; then no category parameter is sent and getPets takes the download path.
	 */
	PetCategory category;
	/**
	 * Backs the adapter: parsed pages are appended in order and setArgs clears it, so it holds the
	 * concatenated pages of the current search.
	 */
	List<PetItem> data=new ArrayList<PetItem>();
	/**
	 * Optional; while null, startAnim and stopAnim do nothing.
	 */
	private BaseFragment parent;
	
	/**
	 * Leaves category null, so requests carry no category filter.
	 */
	public CategoryFragment(){}

	
	public CategoryFragment(PetCategory cate) {
		super();
		this.category = cate;
	}

	public void setParent(BaseFragment p){
		this.parent = p;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 读取设置主界面MainView
		final View mainView = inflater.inflate(R.layout.layout_help, null);

		gvPet = (GridView) mainView.findViewById(R.id.gvPet);
		
		imgLoading=(ImageView)mainView.findViewById(R.id.imgLoading);
		btnLoadMore=(Button) mainView.findViewById(R.id.btnLoadMore);
		btnLoadMore.setVisibility(View.GONE);
		btnLoadMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The page number is raised before the request, so from page 2 a click asks for
				// page 3.
				download(++currentpage);
			}
		});
		
		if (first) {
			adapter=new PetItemAdapter(getActivity(),data);
			getPets();
			first = false;
		}

		// Runs on every view creation, since the grid is new each time while the adapter from the
		// first pass is kept.
		gvPet.setAdapter(adapter);

		// The shared image loader is locked while the grid is dragged or flung and unlocked when
		// it comes to rest.
		final ImageLoader mImageLoader= ImageLoader.getInstance(getActivity());
		gvPet.setOnScrollListener(new OnScrollListener() {
			int mScrollState=-1;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
				switch(scrollState){
				case OnScrollListener.SCROLL_STATE_IDLE:
					mImageLoader.unlock();
					// load the next page once one of the last four items is visible
					boolean onBottom = gvPet.getLastVisiblePosition() == gvPet.getCount() - 1 || gvPet.getLastVisiblePosition() == gvPet.getCount() - 2 || gvPet.getLastVisiblePosition() == gvPet.getCount() - 3 || gvPet.getLastVisiblePosition() == gvPet.getCount() - 4;
					// With 20 items, a last visible position from 16 to 19 counts as the bottom;
					// the loading check keeps a second request from starting while one is out.
					if(onBottom&&!loading){
						download(++currentpage);
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mImageLoader.lock();
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					mImageLoader.lock();
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		return mainView;
	}

	/**
	 * Starts a new search: the list is cleared, the adapter notified and page 0 requested.
	 */
	public void setArgs(String args){
		searchName=args;
		// Raising searchNo before the new request makes replies to requests from the old search
		// fail the check in download, so they are ignored.
		searchNo++;
		data.clear();
		// Needs the adapter, so setArgs must be called only after the first onCreateView has made
		// it.
		adapter.notifyDataSetChanged();
		currentpage=0;
		download(currentpage);
	}

	/**
	 * Category "1" is filled from bundled data, every other category is downloaded.
	 */
	private void getPets() {
		// A null category or a null id also takes the download path.
		if(category==null||!"1".equals(category.get_id())){
			download(currentpage);
		}else{
			String result="[{\"_id\":\"2\",\"name\":\"万能梗\",\"category\":\"1\",\"descript\":\"万能梗是梗类特大型梗，名字取自其原产地约克夏郡的Airedale溪谷。强壮且具有活力，愿意游泳，尤其喜欢在水中生活。 万能梗是水獭犬与已经绝种的黑褐梗配种改良产生的品种。通常被用来猎水獭，熊，狼，山猪， 雄鹿等。一次世界大战时，首次被英国陆军当作守卫及传令任务的军犬使用。曾有一只名叫杰克的万能梗， 因在战场上勇敢，死后荣获维多利亚十字勋章 万能梗忠诚友善，是较理想的家庭守卫犬，也有较顽固的一面，饲养着要以严格的态度来训练和关心它。 万能梗的优点是不脱毛。属于活力旺盛的狗，每日必须坚持长距离散步。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/257387.html?fromTaglist\"},{\"_id\":\"7\",\"name\":\"下司犬\",\"category\":\"1\",\"descript\":\"下司犬产于贵州省麻江县东南部，因中心产区在下司镇，故按历史习惯称为下司犬。下司镇在嘉庆十三年（1080年）就辟为商埠，在民国时期已形成盛市和重要的码头，成为重要生活物资交易场所，商家富户养犬护院风起，而下司犬具有忠实主人，看家护院的特点，所以得已大量饲养。是集肉用、猎用、观赏于一体的多功能理想品种。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/299033.html?fromTaglist\"},{\"_id\":\"8\",\"name\":\"不列塔尼猎犬\",\"category\":\"1\",\"descript\":\"大不列塔尼猎犬是非常古老的品种，现在有两个分类：不列塔尼浅黄褐格里芬犬和不列塔尼浅黄褐短脚犬。曾经是著名的大型群猎犬，这些犬是最好的猎狼犬。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/20519.html?fromTaglist\"},{\"_id\":\"12\",\"name\":\"东德牧羊犬\",\"category\":\"1\",\"descript\":\"在第二次世界大战前，德国是不分东跟西的。所有的狼狗来自德国！但之后为什么几乎所有DDR(东德)的狗要比SV(西德)的更加健康和跟加具有工作能力呢? 其实这根本跟狗的地区无关！关键是DDR的狼狗繁殖跟控制制度不同！当时在东德，所有的狼狗控制和繁殖权全部由民间转手到政 府手里。也就是说DDR的一切有政 府拥有。而要这些狗的主要目的只有一个，那就是工作(跟捷克狗一样)。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/2483838.html?fromTaglist\"},{\"_id\":\"17\",\"name\":\"中国冠毛犬\",\"category\":\"1\",\"descript\":\"中国冠毛犬 （Chinese Crested Dog ）是世界上仅有的几个无毛犬品种之一。原产于的中国小型玩赏犬，因犬头顶有冠毛，很相清朝官员的帽子所以得名中国冠毛犬有两个变种。1975年美国开始引进。它属于玩具犬，个头不大，一般体高不超过33厘米。它的肤色为花色，颜色多样，常见的有黑底配蓝色斑块的，有粉红底色底配咖啡色斑块的。中国冠毛犬很爱清洁，不掉毛，性格温顺，喜欢和人亲近，是一种很适合家庭养殖的玩赏犬。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/34431.html?fromTaglist\"},{\"_id\":\"20\",\"name\":\"丹迪丁蒙梗\",\"category\":\"1\",\"descript\":\"丹迪丁蒙梗，原产地英国，起源于17世纪。最古雅别致的宠物犬之一。许多宠物都是因饲养地或繁衍发展的地方而得名，丹第丁蒙更犬却是以著名作家瓦尔德?斯科特爵士（alter Scott）的作品中的主角名字来命名的。早在1700年代，苏格兰和英格兰的交界地区饲养的丹第丁蒙梗犬，就因为它能够捕食水獭和獾而名声在外，从而成为独特的一个品种。据信是苏格兰梗和斯凯梗交配产生的品种。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/29218.html?fromTaglist\"},{\"_id\":\"27\",\"name\":\"京巴\",\"category\":\"1\",\"descript\":\"北京犬又称宫廷狮子狗、京巴犬，是中国古老的犬种，已有四千年的历史。北京犬是一种平衡良好，结构紧凑的狗，前躯重而后躯轻。它有个性，表现欲强，其形象酷似狮子。它代表的勇气、大胆、自尊更胜于漂亮、优雅或精致。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/585456.html?fromTaglist\"},{\"_id\":\"28\",\"name\":\"京巴狗\",\"category\":\"1\",\"descript\":\"北京犬又称宫廷狮子狗、京巴犬，是中国古老的犬种，已有四千年的历史。北京犬是一种平衡良好，结构紧凑的狗，前躯重而后躯轻。它有个性，表现欲强，其形象酷似狮子。它代表的勇气、大胆、自尊更胜于漂亮、优雅或精致。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/322887.html?fromTaglist\"},{\"_id\":\"34\",\"name\":\"伯尔尼兹山地犬\",\"category\":\"1\",\"descript\":\"伯尔尼兹山地犬原产国瑞士，起源于公元前100年。祖先是入侵的罗马军团带来的警卫犬，与瑞士本地的牧羊犬交配的结果。近代仍旧是在著名的伯恩农庄中工作。赶集的日子经常可以看见它们拖着小车运载货物。在欧洲大陆很普遍，但在其他地区并不广。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/27846.html?fromTaglist\"},{\"_id\":\"35\",\"name\":\"伯恩山犬\",\"category\":\"1\",\"descript\":\"伯恩山犬是一种具有震撼力的品种。具有黑，白，黄三色、长腿。他坚定而和谐。他很聪明、结实且灵活。公狗显得雄壮、母狗则显得柔和。伯恩山犬是极优秀且受欢迎的品种，是现存瑞士产的4种山犬之一。初期在瑞士伯恩地区是以拉货，乳酪制造，织布店拉车而逐渐发展起来的品种。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/293429.html?fromTaglist\"},{\"_id\":\"37\",\"name\":\"伯瑞犬\",\"category\":\"1\",\"descript\":\"伯瑞犬是一种英俊的狗。英文名为：Briard，别名：布里牧犬，原产地：法国伯瑞区。它精力旺盛且警惕，强壮但不粗糙，骨骼强健、肌肉发达，显示出作为牧羊犬所必须的力量和敏捷。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/778293.html?fromTaglist\"},{\"_id\":\"42\",\"name\":\"俄罗斯牧羊犬\",\"category\":\"1\",\"descript\":\"起源于亚洲，1952年USSR正式人证，是FCI认定的第一个俄罗斯品种，红军曾利用该犬作岗哨.这种犬只来自俄罗斯南部以及乌克兰等地，是最大型牧羊犬，此犬在二战时期很受俄士兵喜爱，二战后量减少。也是只有白色一种，鼻子和眼睛多为黄褐色。由于数量原因，只有FCI（世界养犬协会）承认它的存在，并被列为稀有濒危犬种，因为他的犬只注册数量全世界不足400只。\",\"adv\":\"null\",\"links\":\"http:\\/\\/baike.baidu.com\\/view\\/1127820.html?fromTaglist\"}] ";
		// Started here too so the stopAnim in onFinish is paired; the bundled text goes through
		// the same parsing as a download.
		startAnim();
		// Handed straight to the listener on the calling thread, so the bundled items are parsed
		// and appended like a downloaded page.
		listener.onFinish(result);
		}
	}

	private void download(int page) {
		// Category and name are appended after the base query, so page 2 with category id 5 and
		// name "a" gives a query ending in startPage=2&oper=query&category=5&name=a.
		String url="http://www.pet-service.example/pet_items?startPage="+page+"&oper=query";
		String ca="";
		if(category!=null&&category.get_id()!=null){
			ca+="&category="+category.get_id();
		}
		String name="";
		if(searchName!=null){
			name+="&name="+URLEncoder.encode(searchName);
		}
		url+=ca;
		url+=name;
		// Records the search number at request time; each callback compares it with the current
		// searchNo, e.g. a page asked for under search 1 that arrives after setArgs moved to 2 is
		// dropped.
		final int search=searchNo;
		Httpdownloaderjson downloader=new Httpdownloaderjson(url,new DownloadListener() {
			@Override
			public void onFinish(String result) {
				if(search==searchNo)listener.onFinish(result);
			}
			@Override
			public void onFail() {
				if(search==searchNo)listener.onFail();
			}
		});
		// Set before the task is queued, so from here on the idle-scroll check sees a request in
		// flight.
		loading=true;
		startAnim();
		pool.execute(downloader);
	}
	
	/**
	 * Sent as the name filter with every request and replaced by setArgs.
	 */
	private String searchName="";
	
	/**
	 * Single handler for both bundled and downloaded replies; it clears loading, then parses the
	 * array and appends the items in order.
	 */
	DownloadListener listener=new DownloadListener() {
		
		@Override
		public void onFinish(String result) {
			loading=false;
			if(result!=null){
				try {
					// A JSONException at any item ends the loop, but items parsed before it stay
					// in data and are still shown.
					JSONArray jsonArray = new JSONArray(result);
					int len = jsonArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						String descript=item.getString("descript");
						// Each object must have all six keys, since getString throws on a missing
						// one.
						PetItem pet=new PetItem(item.getString("_id"), item.getString("name"),item.getString("category"),descript,item.getString("links"),item.getString("adv"));
						data.add(pet);
					}
				} catch (JSONException e) {
					
				}
				// Index of the last item, e.g. 11 after the twelve bundled items, or -1 when the
				// list is empty.
				listSize=data.size()-1;
				adapter.notifyDataSetChanged();
				stopAnim();
			}
		}
		
		@Override
		public void onFail() {
			// the failed page is asked again on the next scroll to the bottom
			currentpage--;
			// Clearing the flag lets the next idle scroll at the bottom request the same page
			// again.
			loading=false;
			stopAnim();
		}
	};
	
	/**
	 * Paired with stopAnim in the listener so the parent's loading indicator is shown for each
	 * request and hidden when the reply is handled.
	 */
	private void startAnim(){
		if(parent!=null)parent.startLoading();
	}
	private void stopAnim(){
		if(parent!=null)parent.stopLoading();
	}
	
}
