/*
 * Splash screen: it shows the cover layout and an info toast, and initializes AppConnect. A
 * background thread then waits two seconds, starts the reader through an intent action and
 * finishes this screen. onDestroy interrupts that thread and releases AppConnect.
 */
package com.galnerex.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garsarex.template.R;
import com.waps.AppConnect;

public class template extends Activity
{	
	/** startThread所需时间常量值 **/
	private final int SLEEP_TIME = 2000;
	private StartThread initThread;
	
	/**
	 * 声明一个初始化线程，延时
	 */
	class StartThread extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				// An interrupt here, from onDestroy, skips the launch.
				sleep(SLEEP_TIME);
				// The reader is found by its action string, so it must match the reader's intent
				// filter.
				Intent readerIntent = new Intent("com.garsarex.template.intent.action.ShowTexView");
				startActivity(readerIntent);
				template.this.finish();
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}

		}
	}
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cover);

        // 说明界面
        Toast.makeText(this, R.string.info, Toast.LENGTH_LONG).show();
        
        AppConnect.getInstance(this);
        
        initThread=new StartThread();
		initThread.start();
	}
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        initThread.interrupt();
        //释放WAPS资源
        AppConnect.getInstance(this).finalize();
    }
    
}
