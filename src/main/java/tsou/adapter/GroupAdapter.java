/*
 * Adapter that turns a list of ImageListBean items into list rows: either two items side by side
 * (getView_large, getView0) or one item per row (getView1). getCount sizes the row count to match
 * the layout getView chooses. Sizes and margins are given in units of a 640-wide design and scaled
 * to StaticConstant.sWidth by lengthConvert and the params, margin and padding helpers. Each
 * clickable view carries an item index as its tag, and onClick reads it back to open that item
 * through Skip. The cart helpers send a purchase request through a lazily created Async, or open
 * the login screen when no user id is stored.
 */
package tsou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import tsou.activity.chijiumeizhuangwang.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.widget.XImageView;

public class GroupAdapter extends TsouAdapter<ImageListBean> {

	/**
	 * Created on the first purchase request and reused afterwards; mToastShow below follows the
	 * same rule.
	 */
	private Async mCommonAsyncTask;
	private ToastShow mToastShow;

	public GroupAdapter(Context context) {
		super(context);
	}


	@Override
	public int getCount() {
		// Type ID_1 shows one item per row, unless its items have chid "95311", which getView pairs;
		// any other type packs two items per row, rounded up, so 5 items give 3 rows.
		if (TypeConstant.ID_1.equals(mTypeID)
				&& (mData.isEmpty() || !HelpClass.isEqual(mData.get(0).getChid(), "95311"))) {
			return mData.size();
		}else {
			return mData.size() % 2 == 0 ? mData.size() / 2
					: (mData.size() / 2) + 1;
		}
	}


	/**
	 * Picks the row layout from the item at index position. Chid "95311" gives the paired layout;
	 * otherwise type ID_1 gives the single-item layout and any other type the paired one.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String chid=mData.get(position).getChid();
		return HelpClass.isEqual(chid,"95311")?getView_large(position,convertView,parent)
				:TypeConstant.ID_1.equals(mTypeID)?getView1(position,convertView,parent)
				:getView_large(position,convertView,parent);
	}
	/**
	 * Scales a design length to the screen with integer division; on a 1080-wide screen, 300
	 * becomes 1080*300/640 = 506.
	 */
	private int lengthConvert(int length){
		return StaticConstant.sWidth*length/640;
	}
	/**
	 * Values of 1 or less are kept as given, so MATCH_PARENT (-1), WRAP_CONTENT (-2), 0 and 1 pass
	 * through. With sWidth 720, (MATCH_PARENT, 8) gives width -1 and height 9. The view must
	 * already have layout params.
	 */
	private void setParams(View v,int width,int height){
		ViewGroup.LayoutParams p=v.getLayoutParams();
		p.width=width>1?lengthConvert(width):width;
		p.height=height>1?lengthConvert(height):height;
		v.setLayoutParams(p);
	}
	/**
	 * Same rule as the single-view overload, applied to each view with one shared width and
	 * height.
	 */
	private void setParams(int width,int height,View ...view){
		for(View v:view){
			ViewGroup.LayoutParams p=v.getLayoutParams();
			p.width=width>1?lengthConvert(width):width;
			p.height=height>1?lengthConvert(height):height;
			v.setLayoutParams(p);
		}
	}
	/**
	 * Casts to LinearLayout params, so the view must sit in a LinearLayout. The margins are
	 * changed in place on the view's own params and take effect on its next layout.
	 */
	private void setLLMargins(View v,int top,int bottom,int left,int right){
		((LinearLayout.LayoutParams)v.getLayoutParams()).topMargin=lengthConvert(top);
		((LinearLayout.LayoutParams)v.getLayoutParams()).bottomMargin=lengthConvert(bottom);
		((LinearLayout.LayoutParams)v.getLayoutParams()).leftMargin=lengthConvert(left);
		((LinearLayout.LayoutParams)v.getLayoutParams()).rightMargin=lengthConvert(right);
	}
	/**
	 * RelativeLayout counterpart of setLLMargins, with the same cast requirement.
	 */
	private void setRLMargins(View v,int top,int bottom,int left,int right){
		((RelativeLayout.LayoutParams)v.getLayoutParams()).topMargin=lengthConvert(top);
		((RelativeLayout.LayoutParams)v.getLayoutParams()).bottomMargin=lengthConvert(bottom);
		((RelativeLayout.LayoutParams)v.getLayoutParams()).leftMargin=lengthConvert(left);
		((RelativeLayout.LayoutParams)v.getLayoutParams()).rightMargin=lengthConvert(right);
	}
	/**
	 * FrameLayout counterpart of setLLMargins.
	 */
	private void setFLMargins(View v,int top,int bottom,int left,int right){
		((FrameLayout.LayoutParams)v.getLayoutParams()).topMargin=lengthConvert(top);
		((FrameLayout.LayoutParams)v.getLayoutParams()).bottomMargin=lengthConvert(bottom);
		((FrameLayout.LayoutParams)v.getLayoutParams()).leftMargin=lengthConvert(left);
		((FrameLayout.LayoutParams)v.getLayoutParams()).rightMargin=lengthConvert(right);
	}
	/**
	 * Arguments arrive as top, bottom, left, right and are reordered into the left, top, right,
	 * bottom order that View.setPadding takes.
	 */
	private void setPadding(View v,int top,int bottom,int left,int right){
		v.setPadding(lengthConvert(left), lengthConvert(top), lengthConvert(right), lengthConvert(bottom));
	}

	/**
	 * Builds a two-item row from group_0_large, creating and caching the holder only when no view
	 * is recycled.
	 */
	private View getView_large(int position, View convertView, ViewGroup parent) {
		HolderView_large holder;
		if (convertView == null) {
			holder = new HolderView_large();
			convertView = View.inflate(mContext, R.layout.group_0_large, null);

			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.title1=(TextView)convertView.findViewById(R.id.item_title1);
			holder.count=(TextView)convertView.findViewById(R.id.item_count);
			holder.count1=(TextView)convertView.findViewById(R.id.item_count1);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1=(TextView)convertView.findViewById(R.id.price1);
			holder.price2=(TextView)convertView.findViewById(R.id.price2);
			holder.price21=(TextView)convertView.findViewById(R.id.price21);
			holder.money=(TextView)convertView.findViewById(R.id.money_icon);
			holder.money1=(TextView)convertView.findViewById(R.id.money_icon1);
			holder.rLayout = (RelativeLayout)convertView.findViewById(R.id.image_container);
			holder.rLayout1 = (RelativeLayout)convertView.findViewById(R.id.image_container1);
			setParams(convertView.findViewById(R.id.item_cover), ViewGroup.LayoutParams.MATCH_PARENT, 8);
			setParams(convertView.findViewById(R.id.item_cover1), ViewGroup.LayoutParams.MATCH_PARENT, 8);
			// Both image containers share this one params object (300 by 225 design units, 1-unit
			// side margins), so a later edit to it changes both.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(lengthConvert(300), lengthConvert(225));
			lp.setMargins(lengthConvert(1), 0, lengthConvert(1), 0);
			holder.rLayout.setLayoutParams(lp);
			holder.rLayout1.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (HolderView_large) convertView.getTag();
		}

		// Row r shows items 2r and 2r+1; row 2 shows items 4 and 5.
		int pos = position * 2;
		// A recycled row may have had a half hidden, so both halves are made visible again.
		convertView.findViewById(R.id.ll).setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.ll1).setVisibility(View.VISIBLE);
		try {
			// Clearing the bitmaps first keeps a recycled row from showing the previous items'
			// images while the new ones load.
			holder.imageViewList.setImageBitmap(null);
			holder.imageViewList1.setImageBitmap(null);
			holder.title.setText(mData.get(pos).getTitle());
			String image_url = mData.get(pos).getLogo();
			String Price=mData.get(pos).getPrice2();
			String Price2=mData.get(pos).getPrice1();
			// Price2 is shown as the main price and Price1 as the struck-through one. Only the
			// exact string "0.0" counts as no price, and a null price leaves the view with
			// whatever text it held before.
			if (Price!=null&&!Price.equals(null)) {
				holder.price.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price)) {
					holder.price.setText("暂无报价");
					holder.money.setVisibility(View.INVISIBLE);
				}else{
					holder.price.setText(Price);
					holder.money.setVisibility(View.VISIBLE);
				}
			}
			if (Price2!=null&&!Price2.equals(null)) {
				holder.price2.setVisibility(View.VISIBLE);
				if("0.0".equals(Price2)){
					holder.price2.setVisibility(View.INVISIBLE);
				}else{
					holder.price2.setText(Price2+"元");
					// setFlags replaces every paint flag with strike-through alone, so
					// antialiasing has to be switched back on afterwards.
					holder.price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.price2.getPaint().setAntiAlias(true);
				}
			}
			holder.count.setText("已售"+(mData.get(pos).getNumsale()==null? "0"
					:mData.get(pos).getNumsale())+"个");
			convertView.setTag(holder);
			holder.imageViewList.setImageURL(image_url, true);
			// onClick reads this tag back as the item index.
			holder.imageViewList.setTag(pos);
			holder.imageViewList.setOnClickListener(this);

		} catch (Exception e) {
			// Any failure in the left half, including get(pos) past the end, hides that half.
			convertView.findViewById(R.id.ll).setVisibility(View.INVISIBLE);
		}

		try {
			// With an odd item count the last row has no item pos+1. With 5 items, row 2 calls
			// get(5), which throws, and the catch hides the right half.
			holder.title1.setText(mData.get(pos + 1).getTitle());
			String image_url = mData.get(pos + 1).getLogo();
			String Price=mData.get(pos + 1).getPrice2();
			String Price2=mData.get(pos + 1).getPrice1();
			if (Price!=null&&!Price.equals(null)) {
				holder.price1.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price)) {
					holder.price1.setText("暂无报价");
					holder.money1.setVisibility(View.INVISIBLE);
				}else{
					holder.price1.setText(Price);
					holder.money1.setVisibility(View.VISIBLE);
				}
			}
			if (Price2!=null&&!Price2.equals(null)) {
				holder.price21.setVisibility(View.VISIBLE);
				if("0.0".equals(Price2)){
					holder.price21.setVisibility(View.INVISIBLE);
				}else{
					holder.price21.setText(Price2+"元");
					holder.price21.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.price21.getPaint().setAntiAlias(true);
				}
			}
			holder.count1.setText("已售"+(mData.get(pos + 1).getNumsale()==null? "0"
					:mData.get(pos+1).getNumsale())+"个");

			holder.imageViewList1.setImageURL(image_url, true);
			holder.imageViewList1.setTag(pos + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			convertView.findViewById(R.id.ll1).setVisibility(View.INVISIBLE);
		}
		// Only the two image views take clicks; any listener left on the row view is removed.
		convertView.setOnClickListener(null);
		return convertView;
	}

	/**
	 * Two-item row from group_0_item, with prices prefixed by ￥. A missing item is hidden by
	 * making its title's parent invisible.
	 */
	private View getView0(int position, View convertView, ViewGroup parent){
		HolderView0 holder;
		if (convertView == null) {
			holder = new HolderView0();
			convertView = View.inflate(mContext, R.layout.group_0_item, null);

			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);

			convertView.setTag(holder);
		} else {
			holder = (HolderView0) convertView.getTag();
		}

		int pos = position * 2;
		// Both halves are made visible again because a recycled row may have had one hidden.
		// Failures here are ignored.
		try{
			((View)holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View)holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		}catch(Exception e){}

		try {
			holder.textViewList.setText(mData.get(pos).getTitle());
			String image_url = mData.get(pos).getLogo();
			String Price=mData.get(pos).getPrice2();
			if (Price!=null&&!Price.equals(null)) {
				holder.price.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price)) {
					holder.price.setText("暂无报价");
				}else{
					holder.price.setText("￥"+Price);
				}
			}
			holder.imageViewList.setImageURL(image_url, true);
			holder.imageViewList.setTag(pos);
			holder.imageViewList.setOnClickListener(this);


		} catch (Exception e) {
			try{
				((View)holder.textViewList.getParent()).setVisibility(View.INVISIBLE);	
			}catch(Exception e1){}
		}
		try {

			holder.textViewList1.setText(mData.get(pos + 1).getTitle());
			String Price1=mData.get(pos+1).getPrice2();
			if (Price1!=null&&!Price1.equals(null)) {
				holder.price1.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price1)) {
					holder.price1.setText("暂无报价");
				}else{
					holder.price1.setText("￥"+Price1);
				}
			}
			String image_url1 = mData.get(pos + 1).getLogo();
			holder.imageViewList1.setImageURL(image_url1, true);
			holder.imageViewList1.setTag(pos + 1);
			holder.imageViewList1.setOnClickListener(this);			
		} catch (Exception e) {
			try{
				((View)holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			}catch(Exception e1){}
		}
		// For type ID_1 combined with type IMAGE, both titles are removed from the layout.
		if(TypeConstant.ID_1.equals(mTypeID)&&TypeConstant.IMAGE.equals(mType)){
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * One item per row from group_1, where the whole row, not just the image, takes clicks.
	 */
	@SuppressLint("NewApi")
	public View getView1(int position, View convertView, ViewGroup parent){
		HolderView1 holder;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.group_1, null);

			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.item_title = (TextView)convertView.findViewById(R.id.item_title);
			holder.price=(TextView)convertView.findViewById(R.id.price);
			holder.price2=(TextView)convertView.findViewById(R.id.price2);
			holder.sold=(TextView)convertView.findViewById(R.id.sold);

			holder.ll_out=(LinearLayout)convertView.findViewById(R.id.ll_out);//整个布局
			// Padding and the image margin are set once per inflated view, since they do not
			// depend on the item.
			setPadding(holder.ll_out,20,20,20,20);							//内边距
			setLLMargins(holder.imageViewList,0,0,0,20);							//ImageView的右边距
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}


		// The tag is the row position itself, which here equals the item index that onClick reads.
		holder.ll_out.setOnClickListener(this);
		holder.ll_out.setTag(position);
		// Cleared so a recycled row does not show the previous item's image while the new one
		// loads.
		holder.imageViewList.setImageDrawable(null);
		holder.imageViewList.setImageURL(getItem(position).getLogo());
		holder.item_title.setText(getItem(position).getTitle());
		holder.price.setText("￥"+getItem(position).getPrice2());
		holder.price2.setText("￥"+getItem(position).getPrice1());
		// As in getView_large, antialiasing is re-enabled after setFlags drops it.
		holder.price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.price2.getPaint().setAntiAlias(true);
		String soldString="0";
		// A null sale count throws on isEmpty, and the empty catch leaves soldString at "0"; an
		// empty count also gives "0".
		try{
			if(getItem(position).getNumsale().isEmpty()){
				soldString="0";
			}else{
				soldString=getItem(position).getNumsale();
			}
		}
		catch (Exception e){

		}

		holder.sold.setText("已售"+soldString);

		return convertView;
	}

	class HolderView0 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public LinearLayout llFather;
		public LinearLayout llFather1;
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price;
		public TextView price1;
	}

	/**
	 * Caches the views of a group_0_large row; the fields with suffix 1 belong to the right half.
	 */
	class HolderView_large {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public LinearLayout llFather;
		public LinearLayout llFather1;
		public TextView title;
		public TextView title1;
		public TextView count;
		public TextView count1;
		public TextView price;
		public TextView price1;
		public TextView price2;
		public TextView price21;
		public TextView money;
		public TextView money1;
		public RelativeLayout rLayout;
		public RelativeLayout rLayout1;
	}

	class HolderView1{
		public XImageView imageViewList;
		public TextView item_title;
		public TextView price;
		public TextView price2;
		public TextView sold;
		public LinearLayout ll_out;
	}

	/**
	 * Shared handler for the image views of paired rows and the whole single rows. Every such view
	 * must carry an Integer item index as its tag, or the cast fails.
	 */
	@Override
	public void onClick(View v) {
			int position = (Integer) v.getTag();
			ImageListBean bean = mData.get(position);
			String iid=bean.getIid();
			new Skip(mContext).skipToGroupContentActivity(iid,
					mType, mTypeID, "",bean,bean);
	}
	
	/** 立刻抢购 */
	private void addToShoppingCart(ImageListBean bean) {
		// Without a stored user id, the login screen opens instead and nothing is sent.
		if (!isUserLogin()) {
			this.mContext.startActivity(new Intent(mContext,LoadOrRegister.class)
			.putExtra("Extra",LoadOrRegister.TASK_FINISH).
			putExtra("ExtraHasBack",true));
		} else {
			// Only the exact string "0" blocks the purchase, with a toast. getPrice2 must not
			// return null here.
			if (bean.getPrice2().equals("0")) {
				if(mToastShow==null){
					mToastShow=new ToastShow(mContext);
				}
				mToastShow.show("暂无报价，不能购买，敬请期待！");
				return;
			}
			// Sends 1 for group-type lists and 0 for any other type, together with the item's gid
			// as a string.
			int isGroup = 0;
			if (TypeConstant.GROUP.equals(mType)) {
				isGroup = 1;
			}
			if(mCommonAsyncTask==null){
			  mCommonAsyncTask=new Async(mContext);
			}
			mCommonAsyncTask.taskAddToShoppingCart(String.valueOf(isGroup),
					String.valueOf(bean.getGid()), null);
		}
	}
	
	/**
	 * A user counts as logged in when AppShareData.userId is not empty by HelpClass.isEmpty.
	 */
	protected boolean isUserLogin() {
		return !HelpClass.isEmpty(AppShareData.userId);
	}
	/**是否超过指定日期*/
	private boolean isOver(String time){
		// The current time is read before setTime overwrites the calendar, so these steps must
		// stay in this order. The method returns true when the parsed moment is at or before now;
		// for example, a time one hour ago gives true.
		Date date = HelpClass.getDateByString(time);
		Calendar c = Calendar.getInstance();
		long currentM = c.getTimeInMillis();
		c.setTime(date);
		long m= c.getTimeInMillis();
		return m <= currentM;
	}
	/**结束抢购*/
	private void endQiang(Button btnQiang){
		// Removing the listener stops further purchase clicks while the button shows the
		// not-available background.
		btnQiang.setOnClickListener(null);
		btnQiang.setBackgroundResource(R.drawable.qiang_not);
	}
	/**开始抢购*/
	private void startQiang(Button btnQiang){
		btnQiang.setBackgroundResource(R.drawable.qiang);
		btnQiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's tag must hold the ImageListBean to buy; any other tag fails the
				// cast.
				ImageListBean bean = (ImageListBean) v.getTag();
				addToShoppingCart(bean);
			}
		});
	}

}
