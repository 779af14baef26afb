/*
 * Builds a header bar as a RelativeLayout holding two buttons and three text views, styled from
 * the Topbar XML attributes when the view is inflated. The constructor creates and styles every
 * child and sets its layout rules and click handlers, but attaches none of them. A child joins the
 * layout only on its first set...Isvisable(true) call, and later calls just switch it between
 * VISIBLE and GONE. Taps on the left button or left title go to the listener's leftClick, and taps
 * on the right button or right title go to rightClick.
 */
package com.torronia.lovelife.common.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronia.lovelife.R;

/**
 * 顶部Bar自定义控件
 */
@SuppressLint("NewApi")
public class TopBar extends RelativeLayout {

    // 左侧按钮的属性
    // 左侧的文字颜色
    private int leftTextColor;
    // 左侧的背景图
    private Drawable leftBackground;
    // 左侧的文字
    private String leftText;
    // 左侧字体的大小
    private float leftTextSize;

    // 右侧按钮属性
    // 右侧的文字颜色
    private int rightTextColor;
    // 右侧的背景图
    private Drawable rightBackground;
    // 右侧的文字
    private String rightText;
    // 右侧字体的大小
    private float rightTextSize;
    
    // 标题
    // 标题文本
    private String titleText;
    // 标题颜色
    private int titleTextColor;
    // 标题字体大小
    private float titleTextSize;
    
    
    
    
    
    // 右侧标题文本
    private String rightTitleText;
    // 颜色
    private int rightTitleTextColor;
    // 标题字体大小
    private float rightTitleTextSize;
    
    
    // 左侧标题文本
    private String leftTitleText;
    // 颜色
    private int leftTitleTextColor;
    // 标题字体大小
    private float leftTitleTextSize;
    
    // 右侧图片形状
    private float rightWight;
    private float rightHeight;
    // 按钮声明
    private Button leftButton, rightButton;
    /**
     * The side titles reuse the buttons' layout params, so each side title takes the same spot as
     * the button on its side.
     */
    private TextView title, leftTitle, rightTitle;

    // 布局属性
    private LayoutParams leftParams, rightParams, titleParams;

    // 通用适配
    float scale = this.getResources().getDisplayMetrics().density;
    
    /**
     * Each of the four click handlers calls this field directly, so setTopBarOnclickListener must
     * be called before the user can tap any child.
     */
    private topBarOnclickListener listener;
    // 接口回调
    public interface topBarOnclickListener {
        /**
         * Called for a tap on either the left button or the left title.
         */
        public void leftClick();

        /**
         * Called for a tap on either the right button or the right title.
         */
        public void rightClick();
    }

    /**
     * Replaces any earlier listener; handlers read the field at tap time, so the newest listener
     * gets the next click.
     */
    public void setTopBarOnclickListener(topBarOnclickListener listener) {
        this.listener = listener;
    }

    public TopBar(Context context, AttributeSet attrs) {
        // Field initialisers, scale among them, run right after this super call, which is why
        // scale can already read the display density through getResources().
        super(context, attrs);

        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Topbar);
        
        // 左侧
        // 获取左侧按钮的颜色，背景图片，文本，文本大小
        leftTextColor = ta.getColor(9, 0);
        // Values are read by raw index into R.styleable.Topbar, so each index must match that
        // attribute's position in the styleable's declared order; reordering the attrs shifts
        // every read here.
        leftBackground = ta.getDrawable(10);
        leftText = ta.getString(11);
        // getDimension returns pixels already scaled for the screen, or 0 when the attribute is
        // absent; that is why sizes are later applied with COMPLEX_UNIT_PX.
        leftTextSize = ta.getDimension(12, 0);
        
        // 右侧
        // 获取右侧按钮的颜色，背景图片，文本，文本大小
        rightTextColor = ta.getColor(13, 0);
        rightBackground = ta.getDrawable(14);
        rightText = ta.getString(15);
        rightTextSize = ta.getDimension(16, 0);
        
        // 标题
        // 获取标题文字，颜色和字体大小
        titleText = ta.getString(0);
        titleTextColor = ta.getColor(2, 0);
        titleTextSize = ta.getDimension(1, 0);
        

        // 右侧标题
        // 获取右侧标题文字，颜色和字体大小
        rightTitleText = ta.getString(6);
        rightTitleTextColor = ta.getColor(8, 0);
        rightTitleTextSize = ta.getDimension(7, 0);
        
        // 左侧标题
        // 获取左侧标题文字，颜色和字体大小
        leftTitleText = ta.getString(3);
        leftTitleTextColor = ta.getColor(5, 0);
        leftTitleTextSize = ta.getDimension(4, 0);
        
        // 获取右侧图标的高度和宽度
        rightWight = ta.getDimension(17, 0);
        rightHeight = ta.getDimension(18, 0);

        // 获取完属性必须实现回收机制
        ta.recycle();

        // 声明控件
        leftButton = new Button(context);
        rightButton = new Button(context);
        title = new TextView(context);
        leftTitle = new TextView(context);
        rightTitle = new TextView(context);

        // 给左侧按钮赋值
        leftButton.setText(leftText);
        leftButton.setTextColor(leftTextColor);
        // Pixels are used because leftTextSize came from getDimension; passing it as sp would
        // scale it a second time.
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        // The default button background is removed, so only leftBackground shows, drawn at its
        // intrinsic size to the left of leftText; a null drawable gives no icon.
        leftButton.setBackground(null);
        // scale is the dp-to-px density: at density 2.0 this gives 70 px high and 80 px wide, and
        // the cast truncates, so at 1.5 the height is 52 px, not 52.5.
        leftButton.setHeight((int)(scale*35));
        leftButton.setWidth((int)(scale*40));
        leftButton.setCompoundDrawablesWithIntrinsicBounds(leftBackground, null, null, null);

        // 给右侧按钮赋值
        rightButton.setText(rightText);
        rightButton.setTextColor(rightTextColor);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        // The right button is a 20 dp square whose whole background is rightBackground, unlike the
        // left one's side drawable; at density 3.0 that is 60 by 60 px.
        rightButton.setHeight((int)(scale*20));
        rightButton.setWidth((int)(scale*20));
        rightButton.setBackground(rightBackground);

        // 给标题赋值
        title.setText(titleText);
        // Colour comes from R.color.title_color and the size is a fixed 18 sp, not from
        // titleTextColor or titleTextSize read above.
        title.setTextColor(getResources().getColor(R.color.title_color));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        
        // 给左侧标题赋值
        leftTitle.setText(leftTitleText);
        leftTitle.setTextColor(leftTitleTextColor);
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTitleTextSize);
        leftTitle.setGravity(Gravity.CENTER);

        // 给右侧标题赋值
        rightTitle.setText(rightTitleText);
        // rightTitle takes a fixed 15 sp and the shared title colour, while leftTitle above uses
        // its attribute colour and pixel size.
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTitle.setTextColor(getResources().getColor(R.color.title_color));
        rightTitle.setGravity(Gravity.CENTER);
        
        // 设置背景色
        this.setBackgroundColor(getResources().getColor(R.color.tab_bg));
        
        // 控制位置
        // 左侧按钮控制位置：左侧，竖直居中
        leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // leftParams is handed to both leftButton and leftTitle, so any rule changed here moves
        // both.
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // 右侧按钮控制位置：右侧，竖直居中
        rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // getDimension gives a float in pixels and the cast truncates it; because rightParams is
        // shared, the margin applies to rightButton and rightTitle alike.
        rightParams.rightMargin = (int) getResources().getDimension(R.dimen.login_text_margin_left);

        // 标题控制位置：居中
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Centred both ways, so the title stays in the middle whatever is shown on either side.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        //设置点击事件
        leftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listener.leftClick();
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                listener.rightClick();
            }
        });
        // The side titles send the same callbacks as the buttons, so a listener cannot tell which
        // of the two on one side was tapped.
        leftTitle.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                listener.leftClick();
            }
        });
      rightTitle.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                listener.rightClick();
            }
        });
    }

    // ## 对外提供的方法
    // 设置标题
    public void setTitle(String titleText){
        // The text shows only after setTitleIsvisable(true) has attached the title; the stored
        // titleText is not read again by any shown method.
        this.titleText = titleText;
        title.setText(this.titleText);
    }
    
    // 设置左侧按钮是否可见
    public void setLeftButtonIsvisable(boolean flag){
        // A true call runs addView only while the view has no parent, so it may be repeated.
        // false only hides the view and leaves it attached.
        if(flag){
            leftButton.setVisibility(View.VISIBLE);
            if(leftButton.getParent() == null) addView(leftButton,leftParams);
        }else{
            leftButton.setVisibility(View.GONE);
        }
    }
    
    // 设置右侧按钮是否可见
    public void setRightButtonIsvisable(boolean flag){
        // Same rule as the left button.
        if(flag){
            rightButton.setVisibility(View.VISIBLE);
            if(rightButton.getParent() == null) addView(rightButton,rightParams);
        }else{
            rightButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Same rule as the buttons; since leftTitle uses leftParams, showing it and the left button
     * together lays them over each other.
     */
    public void setLeftTitleIsvisable(boolean flag){
        if(flag){
            leftTitle.setVisibility(View.VISIBLE);
            if(leftTitle.getParent() == null) addView(leftTitle,leftParams);
        }else{
            leftTitle.setVisibility(View.GONE);
        }
    }

    
    /**
     * Same as the left title, but with rightParams, so it shares the right button's place and
     * right margin.
     */
    public void setRightTitleIsvisable(boolean flag){
        if(flag){
            rightTitle.setVisibility(View.VISIBLE);
            if(rightTitle.getParent() == null) addView(rightTitle,rightParams);
        }else{
            rightTitle.setVisibility(View.GONE);
        }
    }
    
    /**
     * Until this runs with true, the title TextView is never added, so setTitle alone shows
     * nothing.
     */
    public void setTitleIsvisable(boolean flag){
        if(flag){
            title.setVisibility(View.VISIBLE);
            if(title.getParent() == null) addView(title,titleParams);
        }else{
            title.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns the live child, so callers can restyle it directly; those changes are not copied
     * back into the fields.
     */
    public TextView getTitle(){
        return title;
    }
    
    public TextView getLeftTitle(){
        return leftTitle;
    }
    public TextView getRightTitle(){
        return rightTitle;
    }
}
