/*
 * Shows an eight-page tutorial in a ViewPager, passing the page file names and the intent's
 * DeviceSize extra to ViewPagerAdapter, with seven dot buttons that mark the current page. Every
 * scroll callback calls setButton with the index of the leftmost visible page; indexes 0 to 6
 * light one dot, and index 7 hides the dots and finishes the activity, so the tutorial closes on
 * reaching the last page. Back is ignored, so paging to the end is the only exit this class
 * offers.
 */
package com.dorsalia.filetransfer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

public class TutorialMainActivity extends Activity {
	String[] pageFiles;
	/**
	 * country and population are never assigned, so the adapter receives null for both.
	 */
	String[] country;
	String[] population;
	int[] flag;
	/**
	 * Only btn1 to btn7 are looked up; they are the seven page dots.
	 */
	Button btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8;
	ViewPager viewPager;
	PagerAdapter adapter;
	int DeviceSize=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_main);
		
		btn1=(Button)findViewById(R.id.btn1);
		btn2=(Button)findViewById(R.id.btn2);
		btn3=(Button)findViewById(R.id.btn3);
		btn4=(Button)findViewById(R.id.btn4);
		btn5=(Button)findViewById(R.id.btn5);
		btn6=(Button)findViewById(R.id.btn6);
		btn7=(Button)findViewById(R.id.btn7);
		
		// Defaults to 0 when the extra is absent; only this local value reaches the adapter, and
		// the DeviceSize field stays 0.
		int deviceSize=getIntent().getIntExtra("DeviceSize", 0);
		if(FileTransferMain.flag_for_show_log==1)
			Log.i("Device Size11=", "Device Size="+deviceSize);
		// Tutorial pages
		 pageFiles = new String[]{"1.html","2.html","3.html","4.html","5.html","6.html","7.html","8.html"};

		// Locate ViewPager in viewpager_main.xml
		initButton();
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
                        
            }
                    
            // The first argument is the index of the leftmost page on screen, so while dragging
            // from page 2 toward page 3 it stays 2 until page 3 fills the screen; the dots follow
            // that index, not the page being settled on.
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                setButton(arg0);
            }
                    
            public void onPageSelected(int arg0) {
                        
            }
        });

		// Pass results to ViewPagerAdapter Class
		adapter = new ViewPagerAdapter(TutorialMainActivity.this,pageFiles,country, population,deviceSize);

		viewPager.setAdapter(adapter);
	}
	// Back is ignored while the tutorial is shown
	public void onBackPressed() {		
	}
	private void initButton()
	{
		btn1.setBackgroundResource(R.drawable.bluedot);
		btn2.setBackgroundResource(R.drawable.whitedot);
		btn3.setBackgroundResource(R.drawable.whitedot);
		btn4.setBackgroundResource(R.drawable.whitedot);
		btn5.setBackgroundResource(R.drawable.whitedot);
		
		btn6.setBackgroundResource(R.drawable.whitedot);
		
		btn7.setBackgroundResource(R.drawable.whitedot);
	}
	
	/**
	 * For indexes 0 to 6 exactly one dot turns blue and the rest white, e.g. num 3 lights btn4;
	 * any index below 0 or above 7 changes nothing.
	 */
	private void setButton(int num)
	{
		
		switch (num) {
        case 0:
        	 
                btn1.setBackgroundResource(R.drawable.bluedot);
                btn2.setBackgroundResource(R.drawable.whitedot);
                btn3.setBackgroundResource(R.drawable.whitedot);
                btn4.setBackgroundResource(R.drawable.whitedot);
                btn5.setBackgroundResource(R.drawable.whitedot);
                
                btn6.setBackgroundResource(R.drawable.whitedot);
                
                btn7.setBackgroundResource(R.drawable.whitedot);
                break;
                
        case 1:
                btn1.setBackgroundResource(R.drawable.whitedot);
                btn2.setBackgroundResource(R.drawable.bluedot);
                btn3.setBackgroundResource(R.drawable.whitedot);
                btn4.setBackgroundResource(R.drawable.whitedot);
                btn5.setBackgroundResource(R.drawable.whitedot);
                
                btn6.setBackgroundResource(R.drawable.whitedot);
                
                btn7.setBackgroundResource(R.drawable.whitedot);
                break;
        case 2:
                btn1.setBackgroundResource(R.drawable.whitedot);
                btn2.setBackgroundResource(R.drawable.whitedot);
                btn3.setBackgroundResource(R.drawable.bluedot);
                btn4.setBackgroundResource(R.drawable.whitedot);
                btn5.setBackgroundResource(R.drawable.whitedot);
                
                btn6.setBackgroundResource(R.drawable.whitedot);
                
                btn7.setBackgroundResource(R.drawable.whitedot);
                
                break;
        case 3:
        	
                btn1.setBackgroundResource(R.drawable.whitedot);
                btn2.setBackgroundResource(R.drawable.whitedot);
                btn3.setBackgroundResource(R.drawable.whitedot);
                btn4.setBackgroundResource(R.drawable.bluedot);
                btn5.setBackgroundResource(R.drawable.whitedot);
                
                btn6.setBackgroundResource(R.drawable.whitedot);
                
                btn7.setBackgroundResource(R.drawable.whitedot);
                break;
                
        case 4:
        	
                btn1.setBackgroundResource(R.drawable.whitedot);
                btn2.setBackgroundResource(R.drawable.whitedot);
                btn3.setBackgroundResource(R.drawable.whitedot);
                btn4.setBackgroundResource(R.drawable.whitedot);
                btn5.setBackgroundResource(R.drawable.bluedot);
                
                btn6.setBackgroundResource(R.drawable.whitedot);
                btn7.setBackgroundResource(R.drawable.whitedot);
                break;
        case 5 :
        	
        		btn1.setBackgroundResource(R.drawable.whitedot);
            btn2.setBackgroundResource(R.drawable.whitedot);
            btn3.setBackgroundResource(R.drawable.whitedot);
            btn4.setBackgroundResource(R.drawable.whitedot);
            btn5.setBackgroundResource(R.drawable.whitedot);
            btn6.setBackgroundResource(R.drawable.bluedot);
            btn7.setBackgroundResource(R.drawable.whitedot);
            break;
            
        case 6 :
        	
            btn1.setBackgroundResource(R.drawable.whitedot);
            btn2.setBackgroundResource(R.drawable.whitedot);
            btn3.setBackgroundResource(R.drawable.whitedot);
            btn4.setBackgroundResource(R.drawable.whitedot);
            btn5.setBackgroundResource(R.drawable.whitedot);
            
            btn6.setBackgroundResource(R.drawable.whitedot);
            
            btn7.setBackgroundResource(R.drawable.bluedot);
            
            break;

        // Reached when the eighth page becomes the leftmost one shown: the dots are hidden and the
        // activity finishes, returning to whatever started it.
        case 7 :
        	
        	// TextView.GONE is the constant inherited from View, so the dots take no space while
        	// the activity closes.
        	btn1.setVisibility(TextView.GONE);
        	btn2.setVisibility(TextView.GONE);
        	btn3.setVisibility(TextView.GONE);
        	btn4.setVisibility(TextView.GONE);
        	btn5.setVisibility(TextView.GONE);
        	btn6.setVisibility(TextView.GONE);
        	btn7.setVisibility(TextView.GONE);
            this.finish();
            
            break;
		}
	}
}
