/*
 * A reusable title bar view. The constructor inflates the top_titlebar layout into this view and
 * caches its child views. Callers then use the setters to fill the centre title, show the
 * right-side text or image, and show the back icon and text. setTitleReturn or setReturn stores an
 * activity and registers this view as the click listener on the whole bar layout, so onClick can
 * finish that activity. Getters expose the cached children for further styling.
 */
package com.talriza.app.mstarchelper2.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;

public class TopTitle extends RelativeLayout implements View.OnClickListener {


    /**
     * The three-argument constructor looks up every child reference once, so these stay null only
     * if the layout has no view with the matching id.
     */
    private  TextView centerTvTitle,titleTvRight,titleTvReturn;

    public ImageView titleIvReturn;

    private ImageView titleIvRight;

    private RelativeLayout TopTitleRl;

    /**
     * The activity finished on a bar click. Only setTitleReturn or setReturn sets it, so onClick
     * depends on one of them having run first.
     */
    private Activity activity;


    /**
     * The code and XML constructors both chain down to the three-argument one, so inflation and
     * view lookups happen in one place.
     */
    public TopTitle(Context context) {
        this(context, null);
    }

    public TopTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views as children of this RelativeLayout,
        // which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.top_titlebar,this);


        titleIvReturn = (ImageView) findViewById(R.id.title_iv_left_back);
        titleTvRight=(TextView)findViewById(R.id.title_tv_right);
        centerTvTitle = (TextView) findViewById(R.id.center_title_tv);
        titleTvReturn=(TextView)findViewById(R.id.title_tv_left_back);
        titleIvRight=(ImageView)findViewById(R.id.title_iv_right);
        TopTitleRl = (RelativeLayout) findViewById(R.id.common_title_rl);
    }

    public void setTitleContent(String title) {
        centerTvTitle.setText(title);
    }

    /**
     * When flag is true, the back icon is shown and finish-on-click is wired, and showTextReturn
     * toggles the back text. When flag is false, only the icon is hidden: the text keeps its
     * earlier visibility and no listener is added, though the activity is still stored.
     */
    public void setTitleReturn(boolean flag,Activity activity,boolean showTextReturn) {
       this.activity=activity;
        if (flag) {
            titleIvReturn.setVisibility(View.VISIBLE);
            // The listener goes on the whole bar layout rather than the icon, so a tap anywhere on
            // the bar reaches onClick with the common_title_rl id.
            TopTitleRl.setOnClickListener(this);
            if(showTextReturn){
                titleTvReturn.setVisibility(View.VISIBLE);
            }else{
                titleTvReturn.setVisibility(View.GONE);
            }
        } else {
            titleIvReturn.setVisibility(View.GONE);
        }
    }
    /**
     * The right text is made visible even when the argument is null, in which case its current
     * text stays.
     */
    public void setTitleTvRight(String titleTvRightContent) {
        titleTvRight.setVisibility(View.VISIBLE);
     if(titleTvRightContent!=null){
         titleTvRight.setText(titleTvRightContent+"");
     }
    }

    public void setTitleIvRight(int titleIvRight1) {
        titleIvRight.setVisibility(View.VISIBLE);
        // Zero means no resource, so the view becomes visible but keeps its current image.
        if(titleIvRight1!=0){
            titleIvRight.setImageResource(titleIvRight1);
        }
    }

    public void setTitleIvReturn(int titleIvReturn1) {
        titleIvReturn.setVisibility(View.VISIBLE);
       if(titleIvReturn1!=0){
           titleIvReturn.setImageResource(titleIvReturn1);
       }
    }



    @Override
    public void onClick(View v) {
      // Only a click coming from the bar layout finishes the activity; a click from any other view
      // is ignored.
      switch (v.getId()){
          case R.id.common_title_rl:
              activity.finish();
              break;
      }
    }

    public TextView getCenterTvTitle() {
        return centerTvTitle;
    }

    public ImageView getTitleIvReturn() {
        return titleIvReturn;
    }

    public void setReturn(Activity activity) {
        this.activity=activity;
        TopTitleRl.setOnClickListener(this);
    }

    public TextView getTitleTvRight() {
        return titleTvRight;
    }

    public ImageView getTitleIvRight() {
        return titleIvRight;
    }

    public TextView getTitleTvReturn() {
        return titleTvReturn;
    }

    /**
     * Returns the cached bar layout and changes nothing.
     */
    public RelativeLayout setTopTitleRl() {
        return TopTitleRl;
    }
}
