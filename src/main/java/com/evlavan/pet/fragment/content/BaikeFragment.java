/*
 * Shows a web page for the selected PetItem in a WebView that is configured once and kept for
 * later view creations. setPet stores the item and, once the WebView exists, clears history, loads
 * the item's link and sets the title. The WebViewClient keeps followed links inside the view and
 * starts and stops BaseFragment's loading indicator around each page. canBack and goBack let a
 * caller route a back press through page history, and goTaobao loads either a search built from
 * the item's name or a given URL.
 */
package com.evlavan.pet.fragment.content;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlavan.pet.R;
import com.evlavan.pet.bean.PetItem;
import com.evlavan.pet.fragment.BaseFragment;

public class BaikeFragment extends BaseFragment
{
	private PetItem pet;
	private WebView webBaike;
	/**
	 * Set false after the first onCreateView, so later calls on the same instance skip inflation
	 * and setup and reuse the existing webBaike.
	 */
	boolean isfirst = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		if (isfirst)
		{
			// A non-null root attaches the inflated layout to mView from BaseFragment, which is
			// what this method returns.
			inflater.inflate(R.layout.layout_baike, (ViewGroup) mView);
			webBaike = (WebView)mView.findViewById(R.id.webBaike);
			 webBaike.getSettings().setJavaScriptEnabled(true);//支持javasript
			webBaike.getSettings().setSupportZoom(true);
			webBaike.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			webBaike.getSettings().setBuiltInZoomControls(true); 
			webBaike.setWebViewClient(client) ;
			isfirst = false;
		}
		// Reloads the current item each time the view is created. setPet calls made before
		// webBaike exists only store the item.
		setPet(pet);		

		return mView;
	}
	public void  setPet(PetItem pet)
	{
		this.pet = pet;
		if (pet != null&&webBaike!=null)
		{
			webBaike.clearHistory();
			webBaike.loadUrl(pet.getLinks());
			super.setMyTitle(pet.getName());
		}
	}
	 private WebViewClient client = new WebViewClient() 
	 {  
	    
	      
	        // 在载入页面结束后，调用  隐藏进度条  
	        @Override  
	        public void onPageFinished(WebView view, String url)
	        {  
	           
	            super.onPageFinished(view, url);
	            // Ends the indicator even when the fragment is hidden, although onPageStarted only
	            // starts it while visible.
	            stopLoading();
	        }  
	      
	        // 这个是重写方法，在其中调用  WebView.loadUrl()  
	        @Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url) 
	        {  
	        	// Loading the URL here and returning true keeps every followed link in this
	        	// WebView rather than handing it to another app.
	        	view.loadUrl(url);     
	          return true;  
	        }  
	      
	        // 在加载页面开始时，调用  显示进度条  
	        @Override  
	        public void onPageStarted(WebView view, String url, Bitmap favicon) 
	        {  
	            super.onPageStarted(view, url, favicon);
	            if(isVisible())
	            {
	               startLoading();
	            }
	        }  
	    };  
	    public void goTaobao() 
	    {
	    	webBaike.clearHistory();
		}
	    public void goTaobao(String url) 
	    {
	    	webBaike.clearHistory();
	    	
	    	// With no URL, a search URL is built from the current item's name, so pet must
	    	// already be set.
	    	if(url==null)
	    	{
	    		webBaike.loadUrl("http://s8.m.taobao.com/munion/search.htm?q="+pet.getName()+"&topSearch=1&from=1&abtest=2&sst=1&sid=YOUR_SID&ttid=YOUR_TTID");
	    	}
	    	else
	    	{
	    		webBaike.loadUrl(url);
			}
		}
		/**
		 * canBack and goBack both need onCreateView to have run, because webBaike is null until
		 * then.
		 */
		public boolean canBack() 
		{
			return webBaike.canGoBack();
		}
		public void goBack() 
		{
			 webBaike.goBack();
			
		}
		
}
