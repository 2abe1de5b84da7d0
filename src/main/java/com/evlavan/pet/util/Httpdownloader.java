/*
 * Downloads a URL to a local file when run, and reports the result through a DownloadListener on
 * the thread that runs it. If the target file already exists, nothing is fetched and neither
 * callback is called. A malformed URL calls onFail and returns at once; any later exception
 * deletes the file and calls onFail. The connection and streams are closed in the finally block,
 * after the callback has already run.
 */
package com.evlavan.pet.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Httpdownloader implements Runnable
{
	  private String url;
	  private DownloadListener  listener;
	  private String filename;
	  public Httpdownloader(String u,String filename,DownloadListener listener)
	  {
		  this.url = u;
		  this.filename = filename;
		  this.listener = listener;
	  }

	  public  void run()
	  {
		
	    	URL myFileUrl = null;
	    	ByteArrayOutputStream bos = null;
	        InputStream is = null;
	        HttpURLConnection conn  = null;
	        int b;
	  	    // Whether this file exists is the only check that prevents downloading the same file
	  	    // twice.
	  	    File bmpFile=new File(filename);
	     	FileOutputStream fos = null;
	    	
    		if (!bmpFile.exists())
    	    {      //判断文件是否存在
    			try
    			{
    				try
    				{
    					myFileUrl = new URL(url);
    				}
    				catch (Exception e1) {  listener.onFail();   return;}

    	            conn = (HttpURLConnection)myFileUrl.openConnection();    
    	            // A timeout of zero means the connection attempt never times out.
    	            conn.setConnectTimeout(0);
    	            conn.setDoInput(true);    
    	            conn.connect();     
    	            is = conn.getInputStream();    
    	            bos = new ByteArrayOutputStream();

    	             // The whole body is buffered in memory, one byte per read, before the file is
    	             // created. A failed read therefore leaves no file behind, and a failed write
    	             // deletes what it wrote.
    	             while((b = is.read())!=-1) 
    	            {
    	                   bos.write(b);
    	            }
    	             fos=new FileOutputStream(bmpFile);
    	             fos.write(bos.toByteArray());
    	             // onFinish runs inside the try, so an exception it throws is caught below:
    	             // the file is then deleted and onFail is also called.
    	             listener.onFinish(filename);
    			}
    			catch(Exception e)
    			{
    				bmpFile.delete();
    				listener.onFail();
    			}
    			finally
    			{
    				// All closes share one try, so an exception from one close skips the ones
    				// after it.
    				try
    				{
    					if (conn != null)
    					{
    						conn.disconnect();
    					}
    					if (bos != null)bos.close();
    					if (fos != null) fos.close();
    					if (is != null)  is.close();
    				}
    				catch (Exception e2)
    				{

    				}
    			}
    	    }

	  }
}
