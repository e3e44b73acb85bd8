/*
 * Chapter reader that switches one screen between a catalog of chapter buttons and a scrolling
 * text view, loading each chapter's text through Utils. onCreate reads the chapter count, then
 * InitUI restores the saved chapter and wires the continue, previous, next and catalog buttons,
 * then InitCatalog adds one button per chapter. The continue button and every catalog button share
 * onClick, which tells them apart by view id. The current chapter and scroll offset are written to
 * shared preferences on pause and when back leaves the text view, so the continue button can
 * reopen the same place later.
 */
package com.galnerex.template;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsarex.template.R;
import com.waps.AdView;

public class TxtBrowser extends Activity implements OnClickListener 
{

	private ScrollView mTextScroll;
	private ScrollView mCatalogScroll;
	private Button mContinueButton;
	private Button mNextButton;
	private Button mPreButton;
	private Button mCatalogButton;
	private RelativeLayout mBackGround;
	private TextView mContent;
	/**
	 * One-based chapter number shown in the text view, or -1 when no chapter has ever been saved.
	 */
	private int mCurrentPage;
	/**
	 * Holds the activity itself so the anonymous listeners, where this is the listener, can pass
	 * it as a Toast or Utils context.
	 */
	private TxtBrowser mInstance;
	/**
	 * Chapter count, used as the upper bound for the next button and read by Utils.getCatalog
	 * through a cast, so it must be set before InitCatalog runs.
	 */
	public int mMaxPage;
	
	/**
	 * When true, isConnectNetwork reports a connection without asking the system.
	 */
	public boolean mAdClickFlag = false;
	
    private void InitUI()
    {
    	// Returns -1 when nothing has been saved yet, which also hides the continue button below.
    	mCurrentPage = Utils.getTxtIndex(this);
    	
    	mTextScroll = (ScrollView)findViewById(R.id.scroll);
    	mCatalogScroll = (ScrollView)findViewById(R.id.catalog);
    	mContent     = (TextView)findViewById(R.id.content);
    	
    	// Loads the saved chapter at the top; the saved scroll offset is applied only when
    	// continue is pressed.
    	updateViewContent(0);
    	mContinueButton = (Button)findViewById(R.id.c_continue);
    	// Id -1 makes onClick compute id + 1 = 0, its marker for continue, while catalog buttons
    	// use ids from 0 upward.
    	mContinueButton.setId(-1);
    	mContinueButton.setOnClickListener(this);
    	mContinueButton.setTextColor(Color.BLACK);
    	
    	if(mCurrentPage == -1)
    	{
    		mContinueButton.setVisibility(View.GONE);
    	}
    	else
    	{
    		mContinueButton.setVisibility(View.VISIBLE);
    	}
    	
    	mPreButton = (Button)findViewById(R.id.previous_chapter);
    	mPreButton.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v) {
				
				// Chapters start at 1, so on chapter 1 only a toast is shown.
				if(mCurrentPage > 1)
				{
					mCurrentPage = mCurrentPage - 1;
					updateViewContent(0);
				}
				else
				{
					Toast.makeText(mInstance, R.string.is_first_chapter, Toast.LENGTH_SHORT).show();
				}
			}
    		
    	});
    	
    	mNextButton = (Button)findViewById(R.id.next_chapter);
    	mNextButton.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				// With 20 chapters, pressing next on chapter 20 shows the toast instead of moving
				// on.
				if(mCurrentPage < mMaxPage)
				{
					mCurrentPage = mCurrentPage + 1;
					updateViewContent(0);
				}
				else
				{
					Toast.makeText(mInstance, R.string.is_last_chapter, Toast.LENGTH_SHORT).show();
				}
			}
    		
    	});
    	
    	mCatalogButton = (Button)findViewById(R.id.go_catalog);
    	mCatalogButton.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
		    	// Hides the text without saving the position, unlike the back key path.
		    	mCatalogScroll.setVisibility(View.VISIBLE);
		    	mTextScroll.setVisibility(View.GONE);
		    	RelativeLayout back = (RelativeLayout)findViewById(R.id.backlayout);
		    	if( back!= null)
		    	{
		    		// The catalog was just made visible, so this check always chooses the
		    		// backgroud drawable here.
		    		if(mCatalogScroll.getVisibility() == View.GONE)
		    		{
		    			back.setBackgroundResource(R.drawable.backgroud1);
		    		}
		    		else
		    		{
		    			back.setBackgroundResource(R.drawable.backgroud);
		    		}
		    	}
			}
    		
    	});
    	
    	//设置广告
    	LinearLayout ll = (LinearLayout) findViewById(R.id.AdLinearLayout);
		AdView ad = new AdView(this, ll);
		ad.DisplayAd(20);
    }
    
    private void InitCatalog()
    {
    	// One label per chapter, in chapter order.
    	String[] strCatalog = Utils.getCatalogString(this);
    	LinearLayout ll = (LinearLayout)findViewById(R.id.catalog_layout);
    	int nCatalogSize = strCatalog.length;
    	
        for(int nIndex = 0; nIndex < nCatalogSize; ++nIndex)
        {
            Button pButton = new Button(this);
            pButton.setText(strCatalog[nIndex]);
            pButton.setTextColor(Color.BLACK);
            // The id is the zero-based position, so onClick adds one: the third button has id 2
            // and opens chapter 3.
            pButton.setId(nIndex);
            pButton.setOnClickListener(this);
            pButton.setGravity(Gravity.CENTER);
            ll.addView(pButton);
        }
    }
    
    private void saveState()
    {
    	// Saves chapter and offset together so continue restores an offset that belongs to that
    	// chapter.
    	if (mTextScroll != null)
    	{
    		int nScrollY = mTextScroll.getScrollY();
    		Utils.setScrollY(this, nScrollY);
    		Utils.setTxtIndex(this, mCurrentPage);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        mInstance = this;
        // The chapter count comes from a string resource; a non-numeric value throws
        // NumberFormatException here.
        mMaxPage = Integer.valueOf(getString(R.string.chapterCount));
        // InitUI must run before InitCatalog sets up its buttons, and both need mMaxPage set
        // above.
        InitUI();
        InitCatalog();
        // The result is ignored; when offline the dialog's OK button closes this activity.
        isConnectNetwork();
    }

    // 处理事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean bRet = false;
    	
        if(KeyEvent.KEYCODE_BACK == keyCode)
        {
        	// Back is intercepted only while the text is showing; from the catalog it falls
        	// through to the default handling.
        	if (mTextScroll.getVisibility() == View.VISIBLE && mCatalogScroll != null && mTextScroll != null)
        	{
	        	//按下返回键，返回目录界面
	        	saveState();//保持状态
	        	// Returning true consumes the key so the activity is not closed.
	        	bRet = true;
	        	
	        	mCatalogScroll.setVisibility(View.VISIBLE);
	        	//滚到最顶端
	        	mCatalogScroll.scrollTo(0,0);
	        	
	        	mTextScroll.setVisibility(View.GONE);
	        	RelativeLayout back = (RelativeLayout)findViewById(R.id.backlayout);
	        	if( back!= null)
	        	{
	        		if(mCatalogScroll.getVisibility() == View.GONE)
	        		{
	        			back.setBackgroundResource(R.drawable.backgroud1);
	        		}
	        		else
	        		{
	        			back.setBackgroundResource(R.drawable.backgroud);
	        		}
	        	}
        	}else
        	{
        		bRet = super.onKeyDown(keyCode, event);
        	}
        }
        else
        {
            bRet = super.onKeyDown(keyCode, event);
        }
        
        return bRet;
        
    }
    
    /**
     * Replaces the text with the file for mCurrentPage and scrolls to posY, which is 0 everywhere
     * except the continue path.
     */
    private void updateViewContent(int posY)
    {
    	String strContent = Utils.getContentString(this,mCurrentPage);
    	
    	mContent.setText( strContent);
    	mTextScroll.scrollTo(0,posY);
    }
    
    //网络是否能联通    
    //返回值：  true：网络联连通    false：无网络
    private boolean isConnectNetwork()
    {
    	// The flag short-circuits the check, so Utils.isConnected is not called when it is set.
    	if (mAdClickFlag || Utils.isConnected(this))
    	{
    		return true;
    	}else
    	{
    		Utils.ShowDialog(getString(R.string.dialogmsg), this);
    		return false;
    	}
    }
    
	@Override
	public void onClick(View v)
	{
		int nPos = 0;
		// Maps the clicked id to a chapter: catalog id 4 gives chapter 5, the continue id -1 gives
		// 0.
		int nIndex = v.getId() + 1;
		
		if (nIndex == 0)
		{
			// The saved offset belongs to the saved chapter, which may differ from the one last opened.
			mCurrentPage = Utils.getTxtIndex(mInstance);
			nPos = Utils.getScrollY(mInstance);
		}else
		{
			// Catalog entries always open at the top, since nPos stays 0.
			mCurrentPage = nIndex;
		}
		
		updateViewContent(nPos);
    	mCatalogScroll.setVisibility(View.GONE);
    	
    	mTextScroll.setVisibility(View.VISIBLE);
    	RelativeLayout back = (RelativeLayout)findViewById(R.id.backlayout);
    	if( back!= null)
    	{
    		// The catalog was just hidden, so this branch always picks backgroud1.
    		if(mCatalogScroll.getVisibility() == View.GONE)
    		{
    			back.setBackgroundResource(R.drawable.backgroud1);
    		}
    		else
    		{
    			back.setBackgroundResource(R.drawable.backgroud);
    		}
    	}
		
	}
	
    @Override
    protected void onPause()
    {
    	super.onPause();
    	
    	saveState();//保持状态
    }
    
    public void closeAd()
    {
    	if (mCatalogScroll != null && mTextScroll != null)
    	{
            RelativeLayout ad_view_layout = (RelativeLayout) findViewById(R.id.ad_view_layout);
            // Hides the ad container, then stretches it and both scroll views to fill the parent.
            ad_view_layout.setVisibility(View.INVISIBLE);
            // The same params object is given to all three views.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // A zero bottom margin lets the scroll views reach the bottom of the parent.
            params.bottomMargin = 0;
            ad_view_layout.setLayoutParams(params);
            mCatalogScroll.setLayoutParams(params);
            mTextScroll.setLayoutParams(params);
        }
    	
    }
}
