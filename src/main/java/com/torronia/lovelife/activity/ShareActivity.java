/*
 * Shows a share panel that sends a title, image, text and link to one social platform chosen from
 * a grid. setupViews reads the share fields from the intent and loads the platform list from
 * ShareUtils. Tapping a grid cell goes through share and doShare, which fill ShareSDK ShareParams,
 * start the share and close the activity at once. Results arrive later through the
 * PlatformActionListener callbacks. These pack the outcome into a Message and post it through
 * UIHandler back to handleMessage, which shows a short-lived system notification. A second delayed
 * message then cancels that notification.
 */
package com.torronia.lovelife.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mob.tools.utils.UIHandler;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.ShareUtils;
import com.ry.common.utils.share.PlatBean;

import java.util.ArrayList;
import java.util.HashMap;

@ContentView(R.layout.share_layout)
public class ShareActivity extends BaseActivity implements PlatformActionListener, Handler.Callback
{

    /**
     * The msg.what codes that handleMessage switches on. MSG_ACTION_CCALLBACK carries share
     * results, MSG_CANCEL_NOTIFY removes a notification, and MSG_TOAST shows obj as text.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;

    private static final int MSG_CANCEL_NOTIFY = 3;

    private static final int MSG_TOAST = 1;

    private Context context;
    /**
     * The grid adapter and share both index this list directly by grid position, so cell order
     * equals list order.
     */
    private ArrayList<PlatBean> sharePlats;// 分享平台列表

    @ViewInject(R.id.grid)
    private GridView grid;// 要分享到的平台

    @ViewInject(R.id.pop_layout_plat)
    private View pop_layout_plat;// 要分享到的平台

    @ViewInject(R.id.pop_layout_input)
    private View pop_layout_input;

    @ViewInject(R.id.share_close_btn)
    private ImageView share_close_btn;// 分享界面关闭

    @ViewInject(R.id.share_img)
    private ImageView share_img;// 图片

    @ViewInject(R.id.share_location_img)
    private ImageView share_location_img;// 位置

    @ViewInject(R.id.share_location_text)
    private TextView share_location_text;// 选择位置

    @ViewInject(R.id.share_title)
    private TextView share_title;

    @ViewInject(R.id.share_submit_btn)
    private ImageView share_submit_btn;

    @ViewInject(R.id.input_tips)
    private TextView input_tips;

    @ViewInject(R.id.comment_share_input_et)
    private EditText comment_share_input_et;

    @ViewInject(R.id.cancel_btn)
    private TextView cancel_btn;
    public static final String SHARE_BEAN = "share_bean";
    /**
     * While true, touches that reach the activity do not close it. setupViews and the close button
     * set it back to false.
     */
    private boolean isEditing = false;

    @Override
    protected void setupViews()
    {
        super.setupViews();
        context = this;
        Intent intent = getIntent();
        // Each extra is optional. A missing one leaves its field null, and that null is passed
        // straight into ShareParams.
        if (intent != null)
        {
            if (intent.hasExtra("title"))
            {
                mShareTitle = intent.getStringExtra("title");
            }
            if (intent.hasExtra("image"))
            {
                mShareImag = intent.getStringExtra("image");
            }
            if (intent.hasExtra("content"))
            {
                mShareContent = intent.getStringExtra("content");
            }
            if (intent.hasExtra("url"))
            {
                mShareUrl = intent.getStringExtra("url");
            }
        }
        sharePlats = ShareUtils.getPlatBeans();
        LogUtils.d("sharePlats:" + sharePlats.size());
        initView();
        isEditing = false;
        // This runs after initView, so the panel is built before the window is widened to full
        // screen width.
        setLayoutparams();
    }

    // 设置弹窗的宽度为全屏
    private void setLayoutparams()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        lp.width = dm.widthPixels;
        this.getWindow().setAttributes(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch that no child view consumed closes the panel unless editing. Returning true
        // consumes the event either way.
        if (!isEditing)
        {
            this.finish();
        }
        return true;
    }

    @Override
    public void finish()
    {
        super.finish();
        // Passing 0 for both animations after super.finish removes the exit transition.
        this.overridePendingTransition(0, 0);
    }

    private void initView()
    {
        /**
         * 分享平台的点击事件
         */
        grid.setAdapter(new BaseAdapter()
        {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // A recycled cell is reused, but its icon and name are rebound on every call, so
                // stale content never shows.
                if (convertView == null)
                {
                    convertView = getLayoutInflater().inflate(R.layout.share_plat_item, null);
                }
                ImageView img = (ImageView) convertView.findViewById(R.id.item_img);
                TextView name = (TextView) convertView.findViewById(R.id.item_name);
                img.setImageResource(sharePlats.get(position).icon);
                name.setText(sharePlats.get(position).name);
                return convertView;
            }

            @Override
            public long getItemId(int position)
            {
                // The item id and item are placeholders, because the click listener works from the
                // position alone.
                return 0;
            }

            @Override
            public Object getItem(int position)
            {
                return null;
            }

            @Override
            public int getCount()
            {
                // A null list gives an empty grid instead of a crash.
                return sharePlats == null ? 0 : sharePlats.size();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                share(position);
            }

        });

        /**
         *  关闭键盘，返回到分享平台界面
         */
        share_close_btn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Switches back to the platform panel and re-enables tap-outside-to-close.
                pop_layout_plat.setVisibility(View.VISIBLE);
                pop_layout_input.setVisibility(View.GONE);
                isEditing = false;
            }
        });

        comment_share_input_et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * 选择要分享到的平台后调用此方法
     */
    protected void share(int position)
    {
        // bean.key is the platform identifier that ShareSDK.getPlatform resolves into a Platform.
        PlatBean bean = sharePlats.get(position);
        Platform platform = ShareSDK.getPlatform(this, bean.key);
        doShare(platform);
    }

    /**
     * 用于设置发表分享的默认值
     */
    private void setText()
    {
        // The input is filled only when content exists, and the cursor goes to the end. For
        // example, 10 characters of content put the selection at 10.
        if (!TextUtils.isEmpty(mShareContent))
        {
            comment_share_input_et.setText(mShareContent);
            comment_share_input_et.setSelection(mShareContent.length());
        }
    }

    /**
     * 按照 <code> size </code>缩放 <code> path </code>路径下的图片。
     * 
     * @param path 图片路径
     * @param size 缩放倍率
     */
    private Bitmap scaleBitmap(String path, int size)
    {
        // The first pass decodes only the bounds and returns no pixels; the second pass decodes
        // with inSampleSize. For example, size 4 on an 800x600 file gives about 200x150.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = size;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private String mShareTitle;

    private String mShareImag;

    private String mShareUrl;

    private String mShareContent;

    public void doShare(Platform plat)
    {
        try
        {
            Platform.ShareParams sp = new Platform.ShareParams();
            // The "sharing" notice appears before the share call and gets the same 2000 ms
            // auto-cancel as the result notices.
            showNotification(2000, "正在分享...");
            /*
             * 微信分享需要设定的值 
             */
            if (TextUtils.equals(plat.getName(), Wechat.NAME) || TextUtils.equals(plat.getName(), WechatMoments.NAME))
            {
                // 网页类型分享
                sp.setShareType(4);
                sp.setUrl(mShareUrl);// 微信分享的点击地址
            }

            // Only Tencent Weibo gets a local image path; every platform also gets mShareImag as
            // an image URL.
            if (TextUtils.equals(plat.getName(), TencentWeibo.NAME))
            {
                sp.setImagePath(mShareImag);
            }
            sp.setTitle(mShareTitle);
            sp.setTitleUrl(mShareUrl); // 标题的超链接
            sp.setText(mShareContent);// 文本
            sp.setSite("qwe");
            sp.setSiteUrl(mShareUrl);
            sp.setImageUrl(mShareImag);

            // The flags are a fixed label, this app's package name and the ShareSDK version code.
            String[] flags =
            { "美食分享", plat.getContext().getPackageName(), String.valueOf(ShareSDK.getSDKVersionCode()) };
            sp.setCustomFlag(flags);

            // The listener is set before share, so results come back to this activity even though
            // finish is called straight after.
            plat.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享
            plat.share(sp);
            finish();
        }
        catch (Exception e)
        {
            // Any exception while building or starting the share is only printed. finish is
            // skipped, so the panel stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res)
    {
        // In arg1, 1 means success, 2 error and 3 cancel; arg2 holds the action. obj is the
        // Platform here, and in onError it is the Throwable. Posting with this as callback makes
        // handleMessage process it.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t)
    {
        LogUtils.d("share error " + t.getMessage());
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action)
    {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_TOAST :
            {
                String text = String.valueOf(msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
                break;
            case MSG_CANCEL_NOTIFY :
            {
                // obj and arg1 are the manager and the notification id that showNotification put
                // in its delayed message.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null)
                {
                    nm.cancel(msg.arg1);
                }
            }
                break;
            case MSG_ACTION_CCALLBACK :
            {
                switch (msg.arg1)
                {
                    case 1 : // 成功
                    {
                        // A successful share only casts the platform and shows nothing more.
                        Platform obj = (Platform) msg.obj;
                    }
                        break;
                    case 2 : // 失败
                    {
                        System.out.println("qqq    " + msg.obj);
                        // The exception is matched by its simple class name, so no platform
                        // exception classes need importing. WechatClientNotExistException, for
                        // example, gives the install notice.
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)
                                || "WechatFavoriteNotSupportedException".equals(expName))
                        {
                            showNotification(2000, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                        }
                        else
                            if ("QQClientNotExistException".equals(expName))
                            {
                                showNotification(2000, "QQ 版本过低或者没有安装，需要升级或安装QQ才能使用！");
                            }
                            else
                            {
                                try
                                {
                                    // A null message makes contains throw, and the catch below
                                    // then shows the generic failure. The break skips the generic
                                    // notice after the permissions case.
                                    if (((Throwable) msg.obj).getMessage().contains("Insufficient app permissions!"))
                                    {
                                        showNotification(2000, "分享失败:请前往新浪微博申请高级API接口");
                                        break;
                                    }
                                    showNotification(2000, "分享失败");
                                }
                                catch (Exception e)
                                {
                                    showNotification(2000, "分享失败");
                                }
                            }
                    }
                        break;
                    case 3 : // 取消
                    {
                        showNotification(2000, "分享取消");
                    }
                        break;
                }
            }
                break;
        }
        // Returning false is the value handed back to the UIHandler dispatch for every message
        // type.
        return false;
    }

    private void showNotification(long cancelTime, String text)
    {
        try
        {
            NotificationManager nm = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
            // One fixed id is used for every notification, so cancelling it first and posting
            // again replaces any earlier share notice instead of stacking them.
            final int id = Integer.MAX_VALUE / 13 + 1;
            nm.cancel(id);

            long when = System.currentTimeMillis();
            Notification notification = new Notification(R.drawable.icon_app, text, when);
            // The notification's PendingIntent wraps an empty Intent, and FLAG_AUTO_CANCEL clears
            // the notification when it is tapped.
            PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(), 0);
            notification.setLatestEventInfo(this, "分享", text, pi);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(id, notification);

            // Every caller here passes 2000, so each notice is removed about two seconds later
            // through MSG_CANCEL_NOTIFY.
            if (cancelTime > 0)
            {
                Message msg = new Message();
                msg.what = MSG_CANCEL_NOTIFY;
                msg.obj = nm;
                msg.arg1 = id;
                UIHandler.sendMessageDelayed(msg, cancelTime, this);
            }
        }
        catch (Exception e)
        {
            // A failure here is only printed, so a share result may simply show no notice.
            e.printStackTrace();
        }
    }
}
