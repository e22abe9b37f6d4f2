/*
 * Shows an alert dialog holding a list whose rows pair an image with a title, both given as arrays
 * of resource ids. The adapter builds each row in code and reuses recycled rows through a holder
 * stored as the row's tag. A tap on a row reports its index to the registered listener and then
 * cancels the dialog. Sizes are converted from dp with a factor computed once in init.
 */
package telvetro.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ShortCutListDialog extends AlertDialog{
	private final String TAG=getClass().getSimpleName();
	private Context mCtx;
	/**
	 * Read in step with mListTitle, so it needs at least as many entries: getView reads
	 * mImgId[index] for every title index.
	 */
	private int[] mImgId;
	private int[] mListTitle;
	private String mTitle;
	private ListView mListView;
	private ListAdapter la;
	/**
	 * Pixels per dp, for example 2.0 on a 320 dpi screen, where 50*dp gives a 100 px icon height.
	 */
	private float dp;
	
	public ShortCutListDialog(final Context ctx, String title, int[] imgId, int[] aListTitle) {
		super(ctx);
		mCtx = ctx;
		mTitle = title;
		mImgId = imgId;
		mListTitle = aListTitle;
		init();
	}

	private OnListSelectListener mOnListSelectListener;
	
	public interface OnListSelectListener{
		public void onListSelected(int index);
	}
	
	public void setOnListSelectListener(OnListSelectListener l){
		mOnListSelectListener = l;
	}
	
	private void init(){
		dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                mCtx.getResources().getDisplayMetrics());
        getWindow().setFormat(PixelFormat.RGBA_8888); 
        setUp();
	}
	
	private void setUp(){
		mListView = new ListView(mCtx);
		mListView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		la = new ListAdapter();
		mListView.setAdapter(la);
		
		setView(mListView);
		setTitle(mTitle);
	}
	
	class ListAdapter extends BaseAdapter{
	    public class ViewHolder{
	    	ImageView img;
	    	TextView listTitle;
	    	LinearLayout ll;
	    }
	    
		private ViewHolder holder;
		
		@Override
		public int getCount() {
			// The row count comes from the title array alone.
			return mListTitle.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			// A row is built only when none is recycled; a recycled row carries its holder as its
			// tag.
			if (convertView == null){
				holder = new ViewHolder();
				holder.img = new ImageView(mCtx);
				holder.img.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT,(int) (50*dp)));
				holder.img.setAdjustViewBounds(true);
				holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				holder.img.setPadding(0, 0, (int) (20*dp), 0);
				
				holder.listTitle = new TextView(mCtx);
				holder.listTitle.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
				holder.listTitle.setTextSize(20f);
				holder.listTitle.setGravity(Gravity.CENTER_VERTICAL);
				
				holder.ll = new LinearLayout(mCtx);
				// The row is the list's direct child, so it takes AbsListView layout params.
				holder.ll.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				holder.ll.setPadding((int) (10*dp), (int) (5*dp), (int) (5*dp), (int) (5*dp));
				holder.ll.setOrientation(LinearLayout.HORIZONTAL);
				holder.ll.setGravity(Gravity.LEFT);
				
				holder.ll.addView(holder.img);
				holder.ll.addView(holder.listTitle);
				
				holder.ll.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.img.setImageResource(mImgId[index]);
			holder.listTitle.setText(mListTitle[index]);
			// The click listener is set again on every bind, so a recycled row reports its current
			// index and not the one it was first built for.
			holder.ll.setOnClickListener(new View.OnClickListener(){
				public void onClick(View paramView) {
					if (mOnListSelectListener != null) {
						Log.d(TAG,"index = "+index);
						mOnListSelectListener.onListSelected(index);
					}
					// Cancel runs even when no listener is set, so any tap closes the dialog.
					cancel();
				};
			});
			
			return holder.ll;
		};	
	}
}
