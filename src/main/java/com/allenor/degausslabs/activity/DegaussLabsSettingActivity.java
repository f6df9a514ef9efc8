/*
 * Settings screen with two pages in a ViewPager and an on/off control on the first page. Tapping
 * the one-button or three-button layout picks a page through ModeClickListener. The on/off state
 * is only the local functionOn field: onClick flips it and swaps which of the on and off buttons
 * is visible, and nothing here saves it or starts a service.
 */
package com.allenor.degausslabs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * DegaussLabs设置Activity
 *
 */
public class DegaussLabsSettingActivity extends Activity implements View.OnClickListener  {
	
	/** 定义软件主要状态，开启关闭按钮及布局信息*/
	private RelativeLayout functionButtonLayout;
	private Button onButton,offButton,helpButton;
	/** VIEWPAGER切换 */
	LinearLayout oneButtonLayout;
	LinearLayout threeButtonLayout;
	ViewPager viewPager;
	
	private List<View> pageViews;
	private View firstPage, secondPage;
	int currentPage = 0;
	private boolean functionOn = false;
	
	/**
	 *点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.function_button:
		case R.id.function_off:
		case R.id.function_on:
			// After each tap exactly one of the two buttons is visible. Because functionOn starts
			// false, the off button is the one shown first.
			if (functionOn) {
				onButton.setVisibility(View.GONE);
				offButton.setVisibility(View.VISIBLE);
				functionOn = false;
			} else {
				offButton.setVisibility(View.GONE);
				onButton.setVisibility(View.VISIBLE);
				functionOn = true;
			}
			break;
		case R.id.help_button:
			// 点击帮助按钮
	    	Toast.makeText(this, "暂无功能", Toast.LENGTH_SHORT).show();
			break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		
		helpButton = (Button) findViewById(R.id.help_button);
		// INVISIBLE hides the settings button but keeps its space in the shared header layout.
		findViewById(R.id.setting_button).setVisibility(View.INVISIBLE);
		
		helpButton.setOnClickListener(this);
		
		/** viewPage 相关定义 */
		oneButtonLayout = (LinearLayout) findViewById(R.id.one_button);
		threeButtonLayout = (LinearLayout) findViewById(R.id.three_button);
		// 滑动对象
		viewPager = (ViewPager) findViewById(R.id.home_title_viewPager);
		// oneButton线性布局点击监听
		oneButtonLayout.setOnClickListener(new ModeClickListener(this, 0));
		// three按钮点击监听
		threeButtonLayout.setOnClickListener(new ModeClickListener(this, 1));
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// 创建适配器Adapter
		firstPage = inflater.inflate(R.layout.different_button_set_layout, null);
		secondPage = inflater.inflate(R.layout.different_button_set_layout, null);
		pageViews.add(firstPage);
		pageViews.add(secondPage);
		// 使用ViewPager要自定义PagerAdapter
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this, pageViews);
		// 使用ViewPager设置adapter
		viewPager.setAdapter(pagerAdapter);
		// 设置viewPager初始页项
		viewPager.setCurrentItem(0);
		// 添加发生页变化时候的事件监听对象
		viewPager.setOnPageChangeListener(new SettingPageChangeListener(this));
		// 功能开启或关闭按钮以及布局控件
		functionButtonLayout = (RelativeLayout) firstPage.findViewById(R.id.function_button);
		offButton = (Button) firstPage.findViewById(R.id.function_off);
		onButton = (Button) firstPage.findViewById(R.id.function_on);
		functionButtonLayout.setOnClickListener(this);
		offButton.setOnClickListener(this);
		onButton.setOnClickListener(this);
		if (functionOn) 
			onButton.setVisibility(View.VISIBLE);
		else 
			offButton.setVisibility(View.VISIBLE);
	}

}
