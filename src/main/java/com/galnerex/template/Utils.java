/*
 * Static helpers for the reader: reading chapter text from assets, building catalog labels,
 * checking the network, showing an exit dialog, and storing the reading position. The position
 * lives in the TxtBrowser preferences file under the keys scrollY and txtName, with defaults 0 and
 * -1. getCatalog casts its activity to TxtBrowser, so the catalog helpers work only with that
 * activity and after its mMaxPage is set.
 */
package com.galnerex.template;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garsarex.template.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Utils
{
	private static final String CatalogName  = "catalog.txt";
	
    public static String[] getCatalogString(Activity activity)
    {
    	// Converts the untyped label list into a String array of the same order and size.
    	ArrayList strList = getCatalog(activity);
    	int nSize = strList.size();
    	
    	String[] strContent = new String[nSize];
    	
    	for(int i = 0; i< nSize; ++i)
    	{
    		strContent[i] = strList.get(i).toString();
    	}
    	
    	return strContent;
    }
    
    /**
     * Reads the asset named after the chapter number, such as 7.txt for chapter 7, and returns
     * null for a null activity or when opening or reading fails.
     */
    public static String getContentString(Activity activity, int nIndex)
    {
    	String strContent = null;
    	String strFileName = null;
    	
    	if(activity == null)
    		return strContent;
    	
    	//根据nIndex组织文件名
    	strFileName = String.valueOf(nIndex) + ".txt";
    	
    	try
    	{
	    	InputStream is = activity.getAssets().open(strFileName);
	    	
	    	if(is != null)
	    	{
		        // The byte count from available() is taken as the whole file size for the buffer.
		        int    nSize = is.available();  
		        byte[] buffer = new byte[nSize];
		        int nReadCnt = 0;
		        int nEachReadCnt = 0;
		        
		        // Reads repeatedly because one read may return fewer bytes than asked; it stops
		        // early at end of stream.
		        while(nReadCnt != nSize)
		        {
		        	nEachReadCnt = is.read(buffer, nReadCnt, nSize - nReadCnt);
		        	if(nEachReadCnt < 0)
		        		break;
		        	nReadCnt += nEachReadCnt;
		        }
		    	
		        is.close();
		    	// Decodes with the platform's default charset.
		    	strContent = new String(buffer);
		    	
		    }
    	}catch(IOException e)
    	{
    		e.printStackTrace();
    	}
    	catch(IndexOutOfBoundsException e)
    	{
    		e.printStackTrace();
    	}
    	
    	return strContent;

    }
    
    /**
     * The OK button finishes the given context, so it must be an Activity or the cast in the
     * listener fails.
     */
    public static void ShowDialog(String strMsg, final Context context)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	
    	builder.setTitle(context.getString(R.string.notice));
		builder.setMessage(strMsg);
	    builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
	    {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Activity pActivity = (Activity)context;
				pActivity.finish();
			}
	    	
	    });
	    
	    AlertDialog ad = builder.create();
	    ad.show();

    }
    
    /**
     * Returns true only when there is active network info and it reports the network as available;
     * a null activity gives false.
     */
    public static boolean isConnected(Activity pActivity)
    {
    	if(pActivity == null)
    		return false;
    	
    	ConnectivityManager conn = (ConnectivityManager)pActivity.getSystemService(
	    		Activity.CONNECTIVITY_SERVICE);    	
    	
    	//获取当前活动的网络信息
    	NetworkInfo info = conn.getActiveNetworkInfo();
    	
    	if (info != null)//不为空
    	{
    		boolean bRet = info.isAvailable();//此连接是否连接有效
    		if (bRet)
    		{
    			
    			return true;
    		}
    	}
    	
    	return false;
    }
    /**
     * Builds labels chapter_pre + i + chapter_after for i from 1 to mMaxPage, so 3 chapters give
     * three labels numbered 1, 2 and 3; a null activity gives null.
     */
    private static ArrayList getCatalog(Activity activity)
    {
    	ArrayList cataloglist = null;
    	
    	if(activity != null)
		{
    		cataloglist = new ArrayList();
    		TxtBrowser pTxt = (TxtBrowser)activity;
    		int nMax = pTxt.mMaxPage;
    		
    		String strPreName = activity.getString(R.string.chapter_pre);
    		String strLastName = activity.getString(R.string.chapter_after);
    		
    		String strCatalogName = null;
    		for(int i = 1; i<= nMax; ++i)
    		{
    			strCatalogName = strPreName+ String.valueOf(i) + strLastName;
    			cataloglist.add(strCatalogName);
    		}
		}
    	
    	return cataloglist;
    }
    
    ////////////////////////////////////////文本浏览读取信息////////////////////////////////////////
	// 读取滚动条所在位置
	public static int getScrollY(Context context) 
	{
		SharedPreferences prefs = context.getSharedPreferences("TxtBrowser", Context.MODE_PRIVATE);
		return prefs.getInt("scrollY", 0);
	}
	
	// 读取当前的文本序号
	public static int getTxtIndex(Context context) 
	{
		SharedPreferences prefs = context.getSharedPreferences("TxtBrowser", Context.MODE_PRIVATE);
		// The default -1 means nothing has been saved, which TxtBrowser uses to hide its continue
		// button.
		return prefs.getInt("txtName", -1);
	}
	
    /**
     * 
     * 设置滚动条所在位置
     * @param context
     * @param scrollY
     */
    public static void setScrollY(Context context,int scrollY) 
    {
        SharedPreferences.Editor  editor = context.getSharedPreferences("TxtBrowser", Context.MODE_PRIVATE).edit();
        editor.putInt("scrollY", scrollY);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }
    
    /**
     * 
     * 设置当前的文本序号
     * @param context
     * @param txtIndex
     */
    public static void setTxtIndex(Context context,int txtIndex) 
    {
        SharedPreferences.Editor  editor = context.getSharedPreferences("TxtBrowser", Context.MODE_PRIVATE).edit();
        editor.putInt("txtName", txtIndex);
        editor.commit();
    }
}
