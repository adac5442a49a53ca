/*
 * Wheel adapter over a string array that draws items in black, at size 18, padded and centred.
 * getItem stores its index in currentItem before delegating, and configureTextView compares that
 * index with the currentValue given to the constructor.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritia.wheel_adapter.ArrayWheelAdapter;

public class WheelViewAdapter  extends ArrayWheelAdapter<String> {

	int currentItem;
	Context context;

	public WheelViewAdapter(Context context, String[] items ,int currentValue,int from) {
		super(context, items);
		this.currentValue=currentValue;
		this.from=from;
		this.setTextSize(18);
		this.context=context;
	}


	int currentValue;
	int from ;


	// Text appearance for each wheel item
	@Override
	protected void  configureTextView(TextView view){
		super.configureTextView(view);

		view.setTextColor(Color.BLACK);
		view.setTextSize(18);
		view.setPadding(8, 8, 8, 8);

		// currentItem holds the index of the latest getItem call, so this branch runs when that
		// index equals currentValue.
		if(currentItem==currentValue)
		{
			view.setTextColor(Color.BLACK);


			Log.e("view", "hjdshjd "+view.getText().length());
			if(view.getText().length()>40) {
				view.setTextSize(18);
			}
		}

		view.setGravity(Gravity.CENTER);

	}
	 
	

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
	    currentItem = index;
	    return super.getItem(index, cachedView, parent);
}

}
