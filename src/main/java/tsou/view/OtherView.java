/*
 * Builds a home screen whose sections are filled from JSON lists fetched on background AsyncTasks.
 * Each task's doInBackground parses a response with Gson into one shared list field, and its
 * onPostExecute builds or fills views on the UI thread. The constructor starts NewsInfo and
 * ProductInfo. onDataAttached adds two channel grids to ll1. Sizes are in units of a 640-wide
 * design and scaled to the screen by lengthConvert, which setParams, the margin setters and
 * setPadding all go through. Closing the area popup reruns the news, product and show tasks so
 * those sections reload for the area current at that time.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.activity.chijiumeizhuangwang.R;
import tsou.adapter.NewAreaAdapter;
import tsou.lib.activity.AppStart;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.ShowBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;
import tsou.zxing.MipcaActivityCapture;

/**
 * 首页视图
 */

@SuppressLint("ClickableViewAccessibility")
public class OtherView extends BaseView implements View.OnClickListener,
        LeftSliderLayout.OnLeftSliderLayoutStateListener
{

    /**
     * Used as the key for View.setTag(int, Object). That call needs a key that is an application
     * resource id, and a layout id meets that. The key keeps the gallery's bean apart from the
     * holder stored with the plain setTag.
     */
    private static final int GALLERY_TAG = R.layout.other_view;

    private ArrayList<View> listview;
    private List<ChannelBean> channelBeans;
    private ViewGroup main;
    private LeftSliderLayout main_slider_layout;
    LinearLayout ll_group;
    private Skip skip;

    private ViewGroup group;
    private ImageView imageView;
    static private int c_id = 0;

    private ImageView[] imageViews;
    private ImageView[] imageViews0;

    private String type;

    private MyGallery gallery;

    private static int current = 0;
    private String url_head;
    LinearLayout ll1, ll2, ll3, ll4;
    LinearLayout home_cover;
    RelativeLayout rl2;
    /**
     * Every list field is allocated before NewsInfo and ProductInfo start, because their
     * background threads clear and refill list_news, list_product and list_group as soon as they
     * run.
     */
    public OtherView(Context context)
    {
        super(context);

        skip = new Skip(context);

        list_company = new ArrayList<ImageListBean>();
        list_company2 = new ArrayList<ImageListBean>();
        list_news = new ArrayList<NewsListBean>();
        list_ad = new ArrayList<NewsListBean>();
        list_blog = new ArrayList<BlogBean>();
        list_gallery = new ArrayList<ImageListBean>();

        list_product = new ArrayList<ImageListBean>();
        list_vp = new ArrayList<ImageListBean>();

        list_group = new ArrayList<ImageListBean>();

        list_img = new ArrayList<ImageListBean>();
        list_show = new ArrayList<ShowBean>();

        // Both tasks run off the UI thread. Their onPostExecute methods then look sections up by
        // id in this view, so they depend on the layout having been inflated by then.
        NewsInfo newsInfo = new NewsInfo();
        newsInfo.execute();

        ProductInfo productInfo = new ProductInfo();
        productInfo.execute();
    }

    private ImageView tab1, tab2, tab3;
    private View main_menu_bar;

    private XImageView img_logo_bg;
    private XImageView img_user_logo;
    private TextView text_username;

    private RelativeLayout rl_logo;

    private Button btn_sao;
    ImageView tb_vp1, tb_vp2;

    private TextView mWeatherText;

    ImageView mWeatherImage;

    private Button search, personal, more;

    private Button collect,home, nearby, map;

    private String loadImg = null;
    private boolean isUserImgLoad = false;
    private float downX = 0;
    private float upX = 0;
    private ArrayList<Float> moveX = new ArrayList<Float>();

    /**
     * The tasks never replace these list objects. They clear and refill the same lists in place,
     * and adapters and onPostExecute code read those lists.
     */
    private List<ImageListBean> list_company;
    private List<ImageListBean> list_company2;
    private List<NewsListBean> list_news;
    private List<NewsListBean> list_ad;
    private List<BlogBean> list_blog;
    private List<ImageListBean> list_gallery;
    private List<ImageListBean> list_product;
    private List<ImageListBean> list_vp;
    private List<ImageListBean> list_group;
    private List<ImageListBean> list_img;
    private List<ShowBean> list_show;
    private Button btn_menu_open;

    private ViewPager viewpage;

	/**
	 * Looked up in initView, then set up by typeAD once the ad result arrives.
	 */
	private ADLayout adLayout;

    /**
     * Fetches up to four items for a fixed id. It then builds two one-column grids with
     * GridAdapter_Company, items 0–1 and items 2–3; that adapter pairs two items into each row.
     */
    public class CompanyInfo extends AsyncTask<Void, Void, Void>
    {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                // ServersPort builds the request address and Protocol returns the response body as
                // a string.
                String pageurl1 = ServersPort.getInstance().Pro_List("130433", 4);

                String cachedData = Protocol.getInstance(mContext).getJsonData(pageurl1);
                // A null body, an empty body and an empty JSON array are all treated alike, and
                // the list keeps its previous contents.
                if (cachedData != null && !cachedData.equals("") && !cachedData.equals("[]"))
                {
                    // The anonymous TypeToken subclass keeps the generic type
                    // ArrayList<ImageListBean> at runtime, so Gson builds typed elements instead
                    // of plain maps.
                    Type listType = new TypeToken<ArrayList<ImageListBean>>()
                    {
                    }.getType();
                    Gson gson = new Gson();
                    // The list is cleared only after a non-empty body arrives. If Gson then throws
                    // while parsing, the exception lands after clear, so the list is left empty.
                    list_company.clear();
                    // 将JSON格式的数据解析成为一个List集合
                    list_company.addAll(gson.fromJson(cachedData, listType));

                }
            }
            catch (Exception e)
            {
                // A failed request and a body that is not a list of items are both caught here.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {

            // multi_recommend_item4 supplies a grid plus a cover image. The cover is hidden so
            // only the grid shows.
            View view_building = View.inflate(mContext, R.layout.multi_recommend_item4, null);

            MyGridView gridView = (MyGridView) view_building.findViewById(R.id.gv_normal);
            XImageView coverImage = (XImageView) view_building.findViewById(R.id.image0);

            // A BitmapDrawable built with no bitmap draws nothing, so pressed grid cells show no
            // highlight.
            gridView.setSelector(new BitmapDrawable(mContext.getResources()));
            gridView.setNumColumns(1);


            coverImage.setVisibility(XImageView.INVISIBLE);

            // Arguments are height 216 and width 193, in the constructor's order. subList(0, 2)
            // and subList(2, 4) need at least four parsed items. With fewer,
            // IndexOutOfBoundsException is thrown on the UI thread, since nothing here catches it.
            gridView.setAdapter(new GridAdapter_Company(getContext(), list_company.subList(0, 2), 216, 193).setType(
                    type, ""));

            View view_building1 = View.inflate(mContext, R.layout.multi_recommend_item4, null);

            MyGridView gridView1 = (MyGridView) view_building1.findViewById(R.id.gv_normal);
            XImageView coverImage1 = (XImageView) view_building1.findViewById(R.id.image0);

            gridView1.setSelector(new BitmapDrawable(mContext.getResources()));
            gridView1.setNumColumns(1);


            coverImage1.setVisibility(XImageView.INVISIBLE);

            gridView1.setAdapter(new GridAdapter_Company(getContext(), list_company.subList(2, 4), 216, 193).setType(
                    type, ""));

        }
    }

    /**
     * Follows CompanyInfo's flow for another fixed id, but builds two two-column grids of
     * GridAdapter_Company2 cells holding items 0–1 and 2–3.
     */
    public class CompanyInfo2 extends AsyncTask<Void, Void, Void>
    {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                String pageurl1 = ServersPort.getInstance().Company_List("130428", 4);
                String str = Protocol.getInstance(mContext).getJsonData(pageurl1);

                if (str != null && !str.equals("") && !str.equals("[]"))
                {
                    Type listType = new TypeToken<ArrayList<ImageListBean>>()
                    {
                    }.getType();
                    Gson gson = new Gson();
                    list_company2.clear();
                    // 将JSON格式的数据解析成为一个List集合
                    list_company2.addAll(gson.fromJson(str, listType));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // The whole UI step is inside try. With fewer than four items, subList throws and the
            // step stops quietly.
            try
            {
                View view_building = View.inflate(mContext, R.layout.multi_recommend_item4, null);

                MyGridView gridView = (MyGridView) view_building.findViewById(R.id.gv_normal);
                XImageView coverImage = (XImageView) view_building.findViewById(R.id.image0);

                gridView.setSelector(new BitmapDrawable(mContext.getResources()));
                gridView.setNumColumns(2);


                coverImage.setVisibility(XImageView.INVISIBLE);

                gridView.setAdapter(new GridAdapter_Company2(getContext(), list_company2.subList(0, 2), 268, 170)
                        .setType(type, ""));

                // view_building, gridView and coverImage are reassigned for the second grid, which
                // shows items 2 and 3.
                view_building = View.inflate(mContext, R.layout.multi_recommend_item4, null);

                 gridView = (MyGridView) view_building.findViewById(R.id.gv_normal);
                 coverImage = (XImageView) view_building.findViewById(R.id.image0);

                gridView.setSelector(new BitmapDrawable(mContext.getResources()));
                gridView.setNumColumns(2);


                coverImage.setVisibility(XImageView.INVISIBLE);

                gridView.setAdapter(new GridAdapter_Company2(getContext(), list_company2.subList(2, 4), 268, 170)
                        .setType(type, ""));
            }
            catch (Exception e)
            {
               e.toString();
            }

        }
    }

    /**
     * Fetches three items for a fixed id into list_news. It then builds a one-column grid of
     * GridAdapter_Blog rows over list_blog with 160-unit images.
     */
    public class BlogInfo extends AsyncTask<Void, Void, Void>
    {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                String pageurl1 = ServersPort.getInstance().News_List("94058", 3);
                String cachedData = Protocol.getInstance(mContext).getJsonData(pageurl1);
                if (cachedData != null && !cachedData.equals("") && !cachedData.equals("[]"))
                {
                    Type listType = new TypeToken<ArrayList<NewsListBean>>()
                    {
                    }.getType();
                    Gson gson = new Gson();
                    list_news.clear();
                    // 将JSON格式的数据解析成为一个List集合
                    list_news.addAll(gson.fromJson(cachedData, listType));

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result)
        {

            View view_building = View.inflate(mContext, R.layout.multi_recommend_item4, null);

            MyGridView gridView = (MyGridView) view_building.findViewById(R.id.gv_normal);
            XImageView coverImage = (XImageView) view_building.findViewById(R.id.image0);

            gridView.setSelector(new BitmapDrawable(mContext.getResources()));
            gridView.setNumColumns(1);


            coverImage.setVisibility(XImageView.INVISIBLE);

            gridView.setAdapter(new GridAdapter_Blog(getContext(), list_blog, 160, 160).setType(type,
                    ""));

        }
    }

    /**
     * Fetches three items into list_gallery. It sets up the MyGallery only when at least one
     * arrived, using ImageAdapter, which repeats the entries over a virtually endless range.
     */
    public class GalleryInfo extends AsyncTask<Void, Void, Void>
    {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                String pageurl1 = ServersPort.getInstance().Company_List("131297", 3);
                String cachedData = Protocol.getInstance(mContext).getJsonData(pageurl1);

                if (cachedData != null && !cachedData.equals("") && !cachedData.equals("[]"))
                {
                    Type listType = new TypeToken<ArrayList<ImageListBean>>()
                    {
                    }.getType();
                    Gson gson = new Gson();
                    list_gallery.clear();
                    // 将JSON格式的数据解析成为一个List集合
                    list_gallery.addAll(gson.fromJson(cachedData, listType));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // An empty list leaves the gallery untouched. This matters because ImageAdapter takes
            // list_gallery.get(position % 3) and cannot work with no entries.
            if (list_gallery.size() != 0)
            {
                try
                {
                    MyGallery gallery = (MyGallery) findViewById(R.id.gallery);
                    // 640×240 design units: full screen width, with height 240 × sWidth / 640. On
                    // a 720-px screen that is 720×270.
                    setParams(gallery, 640, 240);
                    gallery.setAdapter(new ImageAdapter(mContext));
                    // Position 120 is a multiple of 3, so the first item shown is
                    // list_gallery.get(0), since 120 % 3 == 0. The 120 positions before it also
                    // leave room to swipe left.
                    gallery.setSelection(3 * 40);
                    // Spacing is scaled like every other length. 50 design units become 56 px on a
                    // 720-px screen, because 50 × 720 / 640 = 56.
                    gallery.setSpacing(lengthConvert(50));

                }
                catch (Exception e)
                {
                e.toString();
                }
            }
        }
    }

    /**
     * Fetches four items for a fixed id through News_List and parses them as ImageListBean into
     * list_img, with the same empty-body and parse rules as the other tasks.
     */
    public class PicInfo extends AsyncTask<Void, Void, Void>
    {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                String pageurl1 = ServersPort.getInstance().News_List("114521", 4);
                String cachedData = Protocol.getInstance(mContext).getJsonData(pageurl1);
                if (cachedData != null && !cachedData.equals("") && !cachedData.equals("[]"))
                {
                    Type listType = new TypeToken<ArrayList<ImageListBean>>()
                    {
                    }.getType();
                    Gson gson = new Gson();
                    list_img.clear();
                    // 将JSON格式的数据解析成为一个List集合
                    list_img.addAll(gson.fromJson(cachedData, listType));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            try
            {
                list_img.size();
            }
            catch (Exception e)
            {
               e.toString();
            }
        }
    }

    /**
     * WeatherUtil loads the data and calls back with a WeatherJsonBean. The callback shows the
     * day's icon, temperature range and city, then reveals the weather block.
     */
    private void loadNewWeatherInfo()
    {
        WeatherUtil.loadNewWeatherInfo(mContext, new WeatherUtil.CallBack() {

            @Override
            public void back(WeatherJsonBean bean)
            {
                try
                {
                    // getIdentifier looks the logo string up as a file name under res/raw and
                    // returns 0 when no such resource exists.
                    int id = mContext.getResources().getIdentifier(bean.getWeather0().getLogo(), "raw", mContext.getPackageName());
                    Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + id);
                    mWeatherImage.setImageURI(uri);
                    mWeatherImage.invalidate();

                    mWeatherImage.setVisibility(VISIBLE);
                    setParams(mWeatherImage, 45, 45);
                    // Lowest and highest join into two lines. Lowest 5 and highest 12 in Taipei
                    // give "5℃~12℃" and then "Taipei" on the next line.
                    mWeatherText.setText(bean.getWeather0().getLowest() + "℃~" + bean.getWeather0().getHighest() + "℃\n"
                            + bean.getCity().getCity());
                    // The wll block is made visible only after every field is set. An exception
                    // earlier in the callback, such as a null weather or city, leaves it as it
                    // was.
                    findViewById(R.id.wll).setVisibility(VISIBLE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inflates the layout into mContainer and wires the scan button. The weather views are found
     * here so the weather callback can fill them later.
     */
    @Override
    protected void initView()
    {
        mContainer = inflate(R.layout.other_view, null);
    	adLayout  =(ADLayout) mContainer.findViewById(R.id.ad_layout);
    	btn_sao  =(Button) mContainer.findViewById(R.id.btn_sao);
    	btn_sao.setOnClickListener(this);
        mWeatherImage = (ImageView) findViewById(R.id.wimg);
        mWeatherText = (TextView) findViewById(R.id.wtxt);

    }

    /**
     * Only the scan button is handled. It opens the capture activity with the extra ExtraHasBack
     * set to true; any other id does nothing.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
         case R.id.btn_sao:
        	 Intent intentsao = new Intent(mContext,
                     MipcaActivityCapture.class);
        	 intentsao.putExtra("ExtraHasBack", true);
                 startActivity(intentsao);
        	break;
        default:
            break;
        }
    }

    /**
     * Compares with the empty string, so AppShareData.userId must be non-null or this throws
     * NullPointerException.
     */
    public boolean hasUserId()
    {
        return !AppShareData.userId.equals("");
    }

    /**
     * 判断用户是否登陆
     */
    protected boolean isUserLogin()
    {
        // Unlike hasUserId, this leaves the test for a null or empty id to HelpClass.isEmpty.
        return !HelpClass.isEmpty(AppShareData.userId);
    }

    /**
     * Inflates one grid section showing datas[from_index, to_index) in columnNum columns. Cell
     * images are sized from pro_width × pro_height design units. The adapter's type label comes
     * from result.msg.
     */
    private View getview(int columnNum, int from_index, int to_index, AsyncResult<? extends TsouBean> result, int pro_width , int pro_height,List datas)
    {
        View normalView = View.inflate(mContext, R.layout.multi_recommend_item0, null);
        MyGridView gridView = (MyGridView) normalView.findViewById(R.id.gv_normal);
        LinearLayout ll  = (LinearLayout) normalView.findViewById(R.id.ll_mygrid);
        XImageView coverImage = (XImageView) normalView.findViewById(R.id.image0);


        gridView.setSelector(new BitmapDrawable(mContext.getResources()));

        gridView.setNumColumns(columnNum);
        // Only the 141×205 cell size fixes the grid at 1168×205 design units and adds 25 left and
        // 15 bottom padding. 1168 units is 1314 px on a 720-px screen, wider than the screen.
        if (pro_width==141&&pro_height==205)
        {
            setParams(gridView, 1168, 205);
            setPadding(gridView, 0, 0,  25, 15);
        }

        coverImage.setVisibility(XImageView.INVISIBLE);

        // GridAdapter takes height before width, so pro_height goes first. Both are scaled here
        // because GridAdapter writes them straight into layout params.
        gridView.setAdapter(new GridAdapter(getContext(), datas.subList(from_index, to_index), lengthConvert(pro_height),
                lengthConvert(pro_width)).setType(result.msg, ""));
        return normalView;
    }

    /**
     * Same as the other getview, but sets a background resource and sizes the grid to fit whole
     * rows of the given range.
     */
    private View getview(int columnNum, int from_index, int to_index, AsyncResult<? extends TsouBean> result, int pro_width , int pro_height,List datas, int bgdrawable )
    {
        View normalView = View.inflate(mContext, R.layout.multi_recommend_item0, null);
        MyGridView gridView = (MyGridView) normalView.findViewById(R.id.gv_normal);
        LinearLayout ll  = (LinearLayout) normalView.findViewById(R.id.ll_mygrid);
        XImageView coverImage = (XImageView) normalView.findViewById(R.id.image0);

        gridView.setSelector(new BitmapDrawable(mContext.getResources()));
        gridView.setBackgroundResource(bgdrawable);
        gridView.setNumColumns(columnNum);
        // Example: 4 columns, items 0–8, 160×170 cells gives 640 × (8/4 × 170) = 640×340 design
        // units. The integer division drops a partial row, so 6 items in 4 columns is one row
        // tall.
        setParams(gridView, columnNum * pro_width, (to_index - from_index) / columnNum * pro_height);
        coverImage.setVisibility(XImageView.INVISIBLE);
        gridView.setAdapter(new GridAdapter(getContext(), datas.subList(from_index, to_index), lengthConvert(pro_height),
                lengthConvert(pro_width)).setType(result.msg, ""));
        return normalView;
    }

    /** 按 640 宽的设计稿换算成屏幕像素 */
    private int lengthConvert(int length)
    {
        // Multiplies before dividing so small lengths keep precision. On a 1080-px screen, 50
        // becomes 1080 × 50 / 640 = 84 (84.375 truncated), and 0 stays 0.
        return StaticConstant.sWidth * length / 640;
    }

    /**
     * Writes the size into the view's existing layout params and sets them back so the parent lays
     * the view out again.
     */
    private void setParams(View view, int x, int y)
    {
        ViewGroup.LayoutParams vp = view.getLayoutParams();
        // Values of 1 or less pass through unscaled. This keeps MATCH_PARENT (-1), WRAP_CONTENT
        // (-2), 0 and 1 px as they are. The view must already have layout params, or
        // getLayoutParams returns null and this throws.
        vp.width = x > 1 ? lengthConvert(x) : x;
        vp.height = y > 1 ? lengthConvert(y) : y;
        view.setLayoutParams(vp);
    }

    /**
     * Applies setParams' rule to several views with one size, given before the views because of
     * the varargs.
     */
    private void setParams(int x, int y, View... views)
    {
        for (View view : views)
        {
            ViewGroup.LayoutParams vp = view.getLayoutParams();
            vp.width = x > 1 ? lengthConvert(x) : x;
            vp.height = y > 1 ? lengthConvert(y) : y;
            view.setLayoutParams(vp);
        }
    }

    /**
     * The view's params must be LinearLayout.LayoutParams, or the cast throws ClassCastException.
     * Margins are scaled and written into the existing params object without calling
     * setLayoutParams.
     */
    private void setLLMargins(View view, int top, int bottom, int left, int right)
    {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    /**
     * Same as setLLMargins, for a view whose params are RelativeLayout.LayoutParams.
     */
    private void setRLMargins(View view, int top, int bottom, int left, int right)
    {
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    /**
     * Same as setLLMargins, for a view whose params are FrameLayout.LayoutParams.
     */
    private void setFLMargins(View view, int top, int bottom, int left, int right)
    {
        ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    /**
     * Takes top, bottom, left, right, unlike View.setPadding's left, top, right, bottom. Every
     * call in this class uses the helper's order.
     */
    private void setPadding(View view, int top, int bottom, int left, int right)
    {
        // Reorders the scaled values into View.setPadding's order. setPadding(v, 9, 11, 12, 12)
        // gives left 12, top 9, right 12, bottom 11, all in design units.
        view.setPadding(lengthConvert(left), lengthConvert(top), lengthConvert(right), lengthConvert(bottom));
    }

    /**
     * Receives the channel list, sizes the title and four sections in design units, then fills ll1
     * with two channel grids. Any exception, such as too few channels for subList, propagates out
     * of this method.
     */
    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult) throws Exception
    {
        // Unchecked cast. A list whose elements are not ChannelBean fails only later, when
        // GridAdapter reads an item.
        channelBeans = (List<ChannelBean>) asyncResult.list;
        LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
        LinearLayout ll4 = (LinearLayout) findViewById(R.id.ll4);
        RelativeLayout lltitle = (RelativeLayout) findViewById(R.id.lltitle);
        // Android marks a view clickable even when the listener passed is null, so taps on the
        // title are consumed with no action.
        lltitle.setOnClickListener(null);
        setParams(btn_sao, 100, 100);
        setParams(lltitle, 640, 383);
        setParams(ll1, 640, 603);
        setParams(ll2, 640, 505);
        setParams(ll3, 640, 601);
        // WRAP_CONTENT passes through setParams unscaled, so ll4 wraps its content.
        setParams(ll4, 640, ViewGroup.LayoutParams.WRAP_CONTENT);
        // First grid: channels 0–7 in 4 columns of 160×170 design units, making a 640×340 block.
        ll1.addView(getview(4, 0, 8, asyncResult, 160, 170,channelBeans));
        // Second grid: channels 8–9 in 2 columns of 320×160. The channel list therefore needs at
        // least ten entries.
        ll1.addView(getview(2, 8, 10, asyncResult, 320, 160,channelBeans));
    }

    /**
     * Row holder stored as a cell's tag so recycled cells skip findViewById. It is shared by
     * GridAdapter, GridAdapter_Blog and GridAdapter_News, each filling only the fields it uses.
     */
    class HolderView
    {
        LinearLayout bg_box;
        RelativeLayout llContent, llContent2;
        TextView tvView1, tvView2, tvView3;
        XImageView imageView, imageView2;
    }

    /**
     * Renders ChannelBean cells as image plus title from multi_item. Tapping a cell opens that
     * channel's list screen through Skip.
     */
    public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T>

    {
        private LayoutInflater inflater;
        private int width, height;

        /**
         * height and width are pixel values, already scaled by the caller.
         */
        public GridAdapter(Context context, List<T> data, int height, int width)
        {
            super(context, data);
            inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2)
        {
            HolderView holder;
            if (convertView == null)
            {
                holder = new HolderView();

                convertView = View.inflate(mContext, R.layout.multi_item, null);
                // 获取控件对象
                holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                holder.tvView1 = (TextView) convertView.findViewById(R.id.item_text);

                // The image size is set only when a cell is first inflated. It is the same for
                // every cell of one adapter, so recycled cells keep a correct size.
                ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                lp.height = height;
                lp.width = width;
                holder.imageView.setLayoutParams(lp);

                convertView.setTag(holder);
            }
            else
            {
                holder = (HolderView) convertView.getTag();
            }
            holder.imageView.setImageURL(getItem(position).getLogo(), true);
            holder.tvView1.setText(getItem(position).getTitle());

            // A new listener is attached on every bind so it captures the current position. A
            // listener left from an earlier binding would open the wrong channel.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ChannelBean channelBean = getItem(position);

                    new Skip(mContext).skipToListActivity(channelBean);
                }
            });

            return convertView;
        }

    }

    /**
     * No action when the left slider opens or closes.
     */
    @Override
    public void OnLeftSliderLayoutStateChanged(boolean bIsOpen)
    {

    }

    @Override
    public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev)
    {
        return false;
    }

    /**
     * 把 Gallery 的左边距设为负值，使其靠左对齐
     */
    private  void alignGalleryToLeft(View parent ,Gallery gallery) {
            // The offset is built from the screen width and one third of it. On a 720-px screen:
            // 720 / 3 + 720 / 3 = 480, so the left margin becomes -480.
            final int galleryWidth = StaticConstant.sWidth;

            final int messageWidth = StaticConstant.sWidth / 3;
            int offset = galleryWidth / 2 + messageWidth;

            // For any positive width a third is smaller than the whole, so this branch runs only
            // for a width of zero or less. Normal screens take the else branch.
            if(galleryWidth < messageWidth || galleryWidth == messageWidth){
                offset = galleryWidth / 2 + messageWidth;
            }
            else{
                final int left = galleryWidth / 3;
                offset = left + messageWidth;
            }
            // The gallery's params must be MarginLayoutParams. The top, right and bottom margins
            // are kept, and only the left one is replaced.
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
            mlp.setMargins(-offset, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
            gallery.setLayoutParams(mlp);
    }

    /**
     * Starts the ad load into adLayout and returns adLayout at once. Configuration happens later,
     * in the listener, and only after a SUCCESS result.
     */
    public View typeAD() throws Exception
    {
        mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>()
        {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom)
            {
                // Any other status leaves adLayout with its default title, points and scrolling.
                if (status == AsyncResult.ResultType.SUCCESS)
                {
                    if (TsouConfig.AD_COMPATIBLE)
                    {
                        if (!TsouConfig.AD_HAS_TITLE)
                        {
                            adLayout.hideTitle();
                        }
                        if (!TsouConfig.AD_HAS_POINTS)
                        {
                            adLayout.hidePoint();
                        }
                        if (TsouConfig.AD_NAV_ABLE)
                        {
                            adLayout.openNavigator();
                        }
                        // The point layout's parent must be a FrameLayout, because its params are
                        // cast to FrameLayout.LayoutParams. The gravity comes from
                        // TsouConfig.AD_POINTS_POSITION.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout.getADPointLayout()
                                .getLayoutParams();
                        params.gravity = TsouConfig.AD_POINTS_POSITION;
                    }
                    if (TsouConfig.AD_AUTO_SCROLL)
                    {
                        adLayout.openAutoScroll();
                    }
                    // lengthConvert(0) is 0, so every padding of the point layout is 0.
                    adLayout.getADPointLayout().setPadding(0, 0, 0, lengthConvert(0));
                    // The two drawables are the ad layout's selection resources.
                    adLayout.setSelectRescource(R.drawable.tb1, R.drawable.tb2);
                }
            }
        });
        return adLayout;
    }

    /**
     * Fetches three news items for the current area and, if any arrived, replaces ll3's contents
     * with a one-column GridAdapter_News grid.
     */
    public class NewsInfo extends AsyncTask<Void, Void, Void>
    {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {

                // AppShareData.area is appended as read when the task runs. addArea's dismiss
                // handler reruns this task, so a changed area is picked up on the next run.
                String cachedData = Protocol
                        .getInstance(mContext)
                        .getJsonData(
                                "http://appserver.example/MobiSoft/News_List?id=131452&size=3&page=1&area="+ AppShareData.area);
                if (cachedData != null && !cachedData.equals("") && !cachedData.equals("[]"))
                {
                    Type listType = new TypeToken<ArrayList<NewsListBean>>()
                    {
                    }.getType();
                    Gson gson = new Gson();
                    list_news.clear();
                    // 将JSON格式的数据解析成为一个List集合
                    list_news.addAll(gson.fromJson(cachedData, listType));

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // With an empty list ll3 keeps what it showed before, so a reload that returns nothing
            // does not blank the section.
            if (list_news.size() >= 1)
            {
            try{

                LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
                // Cleared first so a rerun replaces the old grid instead of stacking a second one
                // below it.
                ll3.removeAllViews();

                ll3.addView(newsView(list_news));
            } catch (Exception e)
            {
                e.toString();
            }

            }
        }

        /**
         * Builds the one-column news grid. GridAdapter_News takes width then height, both 120
         * here.
         */
        private View newsView(List<NewsListBean> list)
        {
            View view_news = View.inflate(OtherView.this.mContext, R.layout.multi_recommend_item4, null);
            MyGridView gridView = (MyGridView) view_news.findViewById(R.id.gv_normal);
            XImageView coverImage = (XImageView) view_news.findViewById(R.id.image0);

            gridView.setSelector(new BitmapDrawable(mContext.getResources()));
            gridView.setNumColumns(1);

            coverImage.setVisibility(XImageView.INVISIBLE);

            gridView.setAdapter(new GridAdapter_News(getContext(), list, 120, 120).setType(OtherView.this.type, ""));

    		return view_news;
        }

    }

    /**
     * Fetches up to six products and two group items for the current area in one background pass.
     * It then lays out each set in two columns, alternating items between a left and a right
     * LinearLayout.
     */
    public class ProductInfo extends AsyncTask<Void, Void, Void>
    {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {

                // Like NewsInfo, reads AppShareData.area when the task runs, so reruns after an
                // area change ask for the new area.
                String  	url = "http://appserver.example/MobiSoft/Pro_List?id=131447&size=6&page=1&area="+ AppShareData.area;
                String cachedData = Protocol.getInstance(mContext).getJsonData(url);
                if (cachedData != null && !cachedData.equals("") && !cachedData.equals("[]"))
                {
                    Type listType = new TypeToken<ArrayList<ImageListBean>>()
                    {
                    }.getType();
                    Gson gson = new Gson();
                    list_product.clear();
                    // 将JSON格式的数据解析成为一个List集合
                    list_product.addAll(gson.fromJson(cachedData, listType));

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            // A separate try, so a failed product request or parse does not stop the group
            // request.
            try
            {

                String  	url2 = "http://appserver.example/MobiSoft/Group_List?id=131458&size=2&page=1&area="+AppShareData.area;
                String cachedData = Protocol.getInstance(mContext).getJsonData(url2);
                if (cachedData != null && !cachedData.equals("") && !cachedData.equals("[]"))
                {
                    Type listType = new TypeToken<ArrayList<ImageListBean>>()
                    {
                    }.getType();
                    Gson gson = new Gson();
                    list_group.clear();
                    // 将JSON格式的数据解析成为一个List集合
                    list_group.addAll(gson.fromJson(cachedData, listType));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            try{

                // Products go into ll4's two columns, and groups into ll2's in the second try
                // block, each only when its list is non-empty.
                if (list_product.size() >= 1)
                {
                    LinearLayout ll4 = (LinearLayout) findViewById(R.id.ll4);
                    LinearLayout ll4_1 = (LinearLayout) findViewById(R.id.ll4_1);
                    LinearLayout ll4_2 = (LinearLayout) findViewById(R.id.ll4_2);

                    // ll4 gets 19-unit side padding. ll4_1 pads its right by 9 and ll4_2 its left
                    // by 9, which leaves an 18-unit gutter between the columns.
                    setPadding(ll4, 0, 0, 19, 19);
                    setPadding(ll4_1, 0, 0, 0, 9);
                    setPadding(ll4_2, 0, 0, 9, 0);

                    // Even indices go left and odd indices right. Six products give items 0, 2, 4
                    // in ll4_1 and 1, 3, 5 in ll4_2.
                    for (int i = 0; i < list_product.size(); i++)
                    {
                        if (i%2==0)
                        {
                            ll4_1.addView(getPro(list_product.get(i),TypeConstant.PRODUCT));
                        }
                        else
                        {
                            ll4_2.addView(getPro(list_product.get(i),TypeConstant.PRODUCT));
                        }
                    }

                }
            } catch (Exception e)
            {
                e.toString();
            }

            try{

                // A separate try, so a failure laying out products does not stop the group layout.
                if (list_group.size() >= 1)
                {
                    LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
                    LinearLayout ll2_1 = (LinearLayout) findViewById(R.id.ll2_1);
                    LinearLayout ll2_2 = (LinearLayout) findViewById(R.id.ll2_2);

                    // ll2 has 25-unit side padding. ll2_1 pads right by 12 and ll2_2 pads left by
                    // 13, for a 25-unit gutter that matches the outer edges.
                    setPadding(ll2, 0, 0, 25, 25);
                    setPadding(ll2_1, 0, 0, 0, 12);
                    setPadding(ll2_2, 0, 0, 13, 0);


                // Same even/odd split as products. Two group items give one card per column.
                for (int i = 0; i < list_group.size(); i++)
                {
                       if (i%2==0)
                    {
                        ll2_1.addView(getPro(list_group.get(i),TypeConstant.GROUP));
                    }
                    else
                    {
                        ll2_2.addView(getPro(list_group.get(i),TypeConstant.GROUP));
                    }
                }
                }

            } catch (Exception e)
            {
                e.toString();
            }
        }

        /**
         * Builds one product or group card from product_home_item. type chooses sizes, background,
         * title lines and the detail screen. Any type other than TypeConstant.PRODUCT is treated
         * as a group.
         */
        private View getPro(ImageListBean bean,String type)
        {
            View view  = View.inflate(mContext, R.layout.product_home_item, null);


            LinearLayout ll_content =  (LinearLayout) view.findViewById(R.id.ll_content);
            XImageView item_image =  (XImageView) view.findViewById(R.id.item_image);
            LinearLayout item_text =  (LinearLayout) view.findViewById(R.id.item_text);
            TextView item_title =  (TextView) view.findViewById(R.id.item_title);
            TextView item_price =  (TextView) view.findViewById(R.id.item_price);
            TextView item_sold =  (TextView) view.findViewById(R.id.item_sold);


            // Product card: a 290-unit square image in a 292×428 frame, with a 136-unit text area.
            // setLLMargins gives an 18-unit bottom margin and needs ll_content's parent to be a
            // LinearLayout.
            if (type.equals(TypeConstant.PRODUCT))
			{
                setParams(item_image, 290, 290);
				setParams(ll_content, 292, 428);
				 setLLMargins(ll_content, 0, 18, 0, 0);
			       setParams(item_text, 290, 136);
			}
            else
			{
			       // Group card: smaller 280 image in a 282×402 frame with its own background. The
			       // title is held to one line so the shorter text area fits.
			       ll_content.setBackgroundResource(R.drawable.home_grp_bg);
				setParams(item_image, 280, 280);
				setParams(ll_content, 282, 402);
				 setLLMargins(ll_content, 0, 18, 0, 0);
			       setParams(item_text, 280, 120);
	               item_title.setLines(1);
	               item_title.setMaxLines(1);
			}


            item_image.setImageURL(bean.getLogo());
            item_title.setText(bean.getTitle());
            // Shows getPrice2 with a ￥ prefix, so "9.9" displays as "￥9.9".
            item_price.setText("￥"+bean.getPrice2());
            if (type.equals(TypeConstant.PRODUCT))
			{
	            item_sold.setText("已售"+bean.getNumsale());
	            // The bean travels in the view's tag and is read back in onClick, so the listener
	            // does not hold the parameter itself.
	            ll_content.setTag(bean);
	            ll_content.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v)
	                {
	                    ImageListBean bean = (ImageListBean) v.getTag();
	                    new Skip(mContext).skipToProductContentActivity(bean.getChid(),  TypeConstant.PRODUCT, "0", "", bean, bean);
	                }
	            });
			}
            else
			{

	            // Groups show no sold count. GONE also removes its space from the text area.
	            item_sold.setVisibility(GONE);
	            ll_content.setTag(bean);
	            ll_content.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v)
	                {
	                    ImageListBean bean = (ImageListBean) v.getTag();
	                    new Skip(mContext).skipToGroupContentActivity(bean.getChid(), TypeConstant.GROUP, "0", "", bean, bean);
	                }
	            });
			}

         return   view;
        }
    }

    /**
     * Renders ImageListBean cells from image_home_item_2 with fixed design sizes. Tapping a cell
     * opens the image detail screen.
     */
    public class GridAdapter_product<T extends ImageListBean> extends TsouAdapter<T>
    {
        private LayoutInflater inflater;
        private int width, height;

        /**
         * Takes width before height, unlike GridAdapter, whose constructor takes height first.
         */
        public GridAdapter_product(Context context, List<T> data, int width, int height)
        {
            super(context, data);
            inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2)
        {
            HolderView2 holder;
            if (convertView == null)
            {
                holder = new HolderView2();

                convertView = View.inflate(mContext, R.layout.image_home_item_2, null);
                // 获取控件对象
                holder.ll_first = (LinearLayout) convertView.findViewById(R.id.ll_main);

                holder.item_image = (XImageView) convertView.findViewById(R.id.imageViewList);

                holder.item_txt = (TextView) convertView.findViewById(R.id.textViewList);

                holder.item_price1= (TextView) convertView.findViewById(R.id.price1);
                holder.item_price2= (TextView) convertView.findViewById(R.id.price2);
                holder.ll_out =(RelativeLayout) convertView.findViewById(R.id.ll_out);

                // Padding order is top, bottom, left, right: 9 top, 11 bottom, 12 each side,
                // inside a 287×330 frame.
                setPadding(holder.ll_first, 9, 11, 12, 12);
                setParams(holder.ll_first, 287, 330);
                setParams(holder.item_image, 261, 262);
                setParams(holder.item_txt, ViewGroup.LayoutParams.MATCH_PARENT, 48);

                ImageView line = (ImageView) convertView.findViewById(R.id.line);
                // A width of 1 is not scaled by setParams, so the divider stays exactly one pixel
                // wide while its 220-unit height is scaled.
                setParams(line, 1, 220);

                convertView.setTag(holder);
            }
            else
            {
                holder = (HolderView2) convertView.getTag();
            }

            ImageListBean datas = getItem(position);
            holder.item_image.setImageURL(datas.getLogo());
            holder.item_txt.setText(datas.getTitle());
            if (position==2)
            {
                convertView.findViewById(R.id.line).setVisibility(INVISIBLE);
            }
            // The listener is rebuilt each bind so getItem(position) refers to the cell's current
            // item.
            holder.ll_first.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new Skip(mContext).skipToImageContentActivity(getItem(position).getChid(),
                            TypeConstant.IMAGE, "0", "", getItem(position), getItem(position));
                }
            });

            return convertView;
        }

        class HolderView1
        {
            RelativeLayout rl_img, rl_out;
            LinearLayout llContent;
            XImageView imageView, imageViewBg;
            TextView title, address, tel;
            ImageView line, img_tel, img_add, img_arrow;

        }

        class HolderView2
        {
            LinearLayout ll_first;
            XImageView item_image;
            RelativeLayout ll_out;
            TextView item_txt,item_title;
            TextView item_price1,item_price2;
        }

    }

    /**
     * Renders show entries with one large image, title, address, date range, and a status badge
     * whose background depends on the status text.
     */
    public class GridAdapter_Show<T extends ShowBean> extends TsouAdapter<T>
    {
        private LayoutInflater inflater;
        private int width, height;

        /**
         * Takes height before width, matching the order used in ShowInfo.
         */
        public GridAdapter_Show(Context context, List<T> data, int height, int width)
        {
            super(context, data);
            inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2)
        {
            String cid = mData.get(position).getChid();

            HolderView holder;
            if (convertView == null)
            {
                holder = new HolderView();

                convertView = View.inflate(mContext, R.layout.show_item, null);
                // 获取控件对象
                holder.title = (TextView) convertView.findViewById(R.id.item_title);
                holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                holder.imageViewFirst = (XImageView) convertView.findViewById(R.id.item_image_first);
                holder.master = (TextView) convertView.findViewById(R.id.item_master);
                holder.time = (TextView) convertView.findViewById(R.id.item_time);
                holder.status = (TextView) convertView.findViewById(R.id.item_status);
                holder.ll_item_image = (LinearLayout) convertView.findViewById(R.id.ll_item_image);
                // The large image is 607×303 design units. The ll_out row below it is 612×127,
                // with 6 bottom and 3 side padding.
                setParams(holder.imageViewFirst, 607, 303);

                setParams(convertView.findViewById(R.id.ll_out),612,127);

                setPadding(convertView.findViewById(R.id.ll_out),0,6,3,3);
                setParams(holder.status,70,30);

                convertView.setTag(holder);
            }
            else
            {
                holder = (HolderView) convertView.getTag();
            }

                // Each bind hides ll_item_image, sets its width to 0 and shows imageViewFirst, so
                // only the single large image layout is ever displayed.
                holder.ll_item_image.setVisibility(GONE);
                holder.imageViewFirst.setVisibility(VISIBLE);
                holder.ll_item_image.getLayoutParams().width = 0;

                // Reads list_show rather than mData, so this adapter must be built over list_show,
                // as ShowInfo does.
                ShowBean showBean = list_show.get(position);

                holder.imageViewFirst.setImageURL(showBean.getLogo());
                holder.title.setText(showBean.getTitle());
                holder.master.setText(" " + showBean.getAddress());
                holder.time.setText(" " + showBean.getStarttime() + "至" + showBean.getEndtime());
                String status = showBean.getStatus();
                // "进行中" gets the in-progress badge and "未开始" the not-started badge. Any other text
                // gets the ended badge. status must be non-null for equals.
                if (status.equals("进行中"))
                {
                    holder.status.setBackgroundResource(R.drawable.show_ing);

                }
                else if (status.equals("未开始"))
                {
                    holder.status.setBackgroundResource(R.drawable.show_first);

                }
                else
                {
                    holder.status.setBackgroundResource(R.drawable.show_end);
                }

            // The click handler reads list_show at click time and passes the entry's iid and
            // typeid to the show detail screen.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String iid = list_show.get(position).getIid();
                    new Skip(mContext).skipToShowContentActivity(iid, TypeConstant.SHOW, list_show.get(position).getTypeid(), "", list_show.get(position),list_show.get(position));
                }
            });
            return convertView;
        }

        class HolderView
        {
            XImageView imageView, imageViewFirst;
            TextView title, master, time, status;
            LinearLayout ll_item_image;

        }
    }

    /**
     * A carousel adapter over a virtually endless range that maps each position onto the real
     * channels. It shows bundled drawables named channel1, channel2 and so on, not downloaded
     * logos.
     */
    public class GridAdapterImage<T extends ChannelBean> extends TsouAdapter<T>
    {
        private int w,h;
        public GridAdapterImage(Context context, List<T> data, int w , int h)
        {
            super(context, data);
this.w=w;
this.h =h;
        }

        @Override
        public int getCount()
        {
            // The raw position exceeds mData's size, so getView reduces it before reading any
            // item.
            return Integer.MAX_VALUE;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2)
        {
            HolderView holder;
            if (convertView == null)
            {
                holder = new HolderView();
                holder.imageView = new XImageView(mContext);
                convertView = holder.imageView;
                // Each cell is a plain XImageView of 272×194 design units, created in code with
                // Gallery.LayoutParams.
                Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(lengthConvert(272), lengthConvert(194));
                convertView.setLayoutParams(layoutParams);
                // CENTER_INSIDE scales the drawable down to fit the cell without cropping.
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                convertView.setTag(holder);
            }
            else
            {
                holder = (HolderView) convertView.getTag();
            }

            // 设置资源
            int pos = position % mData.size();

            // pos is position modulo the channel count, so mData must be non-empty or the modulo
            // throws ArithmeticException. With 5 channels, position 3001 gives pos 1 and drawable
            // channel2. The cast on the next line needs that drawable to exist and be a bitmap.
            int rid =mContext.getResources().getIdentifier("channel"+(pos+1), "drawable", mContext.getPackageName());
            holder.imageView.setImageResource(rid);
            ((BitmapDrawable) holder.imageView.getDrawable()).setAntiAlias(true);
            // The bean is stored under GALLERY_TAG, which the item-click handler in add3DGallery
            // reads back.
            convertView.setTag(GALLERY_TAG, getItem(pos));
            return convertView;
        }

    }

    /**
     * Renders blog rows: an image from the server's upload folder, title, content text, and a
     * divider hidden on the last row of list_blog.
     */
    public class GridAdapter_Blog<T extends BlogBean> extends TsouAdapter<T>
    {
        private LayoutInflater inflater;
        private int width, height;

        public GridAdapter_Blog(Context context, List<T> data, int width, int height)
        {
            super(context, data);
            inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2)
        {
            HolderView holder;
            // Binding is wrapped in one try. An exception while filling a row leaves it partly
            // bound, and convertView is still returned.
            try
            {
                if (convertView == null)
                {
                    holder = new HolderView();

                    convertView = View.inflate(mContext, R.layout.news_guanzhu, null);
                    // 获取控件对象
                    holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
                    holder.tvView1 = (TextView) convertView.findViewById(R.id.news_item_title);
                    holder.tvView2 = (TextView) convertView.findViewById(R.id.news_item_time);
                    holder.llContent = (RelativeLayout) convertView.findViewById(R.id.llContent2);

                    // lengthConvert is applied directly because these params are set by hand. The
                    // 160-unit image is 180 px on a 720-px screen.
                    ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                    lp.height = lengthConvert(160);
                    lp.width = lengthConvert(160);
                    holder.imageView.setLayoutParams(lp);
                    // The content row fills the width and is 201 units tall, with 20 top and
                    // bottom and 16 side padding.
                    lp = holder.llContent.getLayoutParams();
                    lp.height = lengthConvert(201);
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.llContent.setLayoutParams(lp);
                    setPadding(holder.llContent, 20, 20, 16, 16);

                    ((LinearLayout.LayoutParams) convertView.findViewById(R.id.item_line).getLayoutParams())
                            .setMargins(lengthConvert(16), 0, lengthConvert(16), 0);
                    // setParams reuses the same params object, so the 16-unit side margins set
                    // just before are kept. The divider fills the width and wraps its height.
                    setParams(convertView.findViewById(R.id.item_line), ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    convertView.setTag(holder);
                }
                else
                {
                    holder = (HolderView) convertView.getTag();
                }

            // The logo is a relative name joined to the server's upload path.
            String imgurl = "http://appserver.example/MobiSoft/upload/" + getItem(position).getLogo();
            String txttitle = getItem(position).getTitle();
            String txttime = getItem(position).getContent();
            // 设置资源
            holder.imageView.setImageURL(imgurl);
            holder.tvView1.setText(txttitle);
            holder.tvView2.setText(txttime);

            // The divider is hidden by comparing with list_blog's size, so the row counts as last
            // only when the adapter shows list_blog itself.
            if (position == list_blog.size() - 1)
            {
                convertView.findViewById(R.id.item_line).setVisibility(GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String iid = list_blog.get(position).getIid();
                    new Skip(mContext).skipToBlogContentActivity(iid, TypeConstant.BLOG, "0", "", list_blog.get(position), list_blog.get(position));
                }
            });
            } catch (Exception e)
            {
                e.toString();
            }

            return convertView;
        }
    }

    /**
     * Renders news rows: an image, title and shortened registration time. Tapping a row opens the
     * news detail screen.
     */
    public class GridAdapter_News<T extends NewsListBean> extends TsouAdapter<T>
    {
        private LayoutInflater inflater;
        private int width, height;

        public GridAdapter_News(Context context, List<T> data, int width, int height)
        {
            super(context, data);
            inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2)
        {

            // As in GridAdapter_Blog, binding runs inside one try, and convertView is returned
            // even if a step fails.
            HolderView holder;
            try
            {
                if (convertView == null)
                {
                    holder = new HolderView();

                    convertView = View.inflate(mContext, R.layout.news_guanzhu, null);
                    // 获取控件对象
                    holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);

 holder.tvView1 = (TextView) convertView.findViewById(R.id.news_item_title);

                   holder.tvView2 = (TextView) convertView.findViewById(R.id.news_item_time);



                    holder.llContent = (RelativeLayout) convertView.findViewById(R.id.llContent2);



                    // The image box is a fixed 120×120 design square, and the image fills it.
                    setParams(convertView.findViewById(R.id.rl_img), 120, 120);
                    setParams(holder.imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // The row is 164 units tall with 22 top and bottom padding, which leaves
                    // exactly 164 − 44 = 120 units, matching the image box.
                    setParams(holder.llContent, ViewGroup.LayoutParams.MATCH_PARENT, 164);
                    setPadding(holder.llContent, 22, 22, 20, 20);

                    // setLLMargins order is top, bottom, left, right, so the divider is inset 22
                    // units on each side. Its parent must be a LinearLayout.
                    setLLMargins(convertView.findViewById(R.id.item_line), 0, 0, 22, 22);


                    convertView.setTag(holder);

                }
                else
                {
                    holder = (HolderView) convertView.getTag();
                }
                if (TsouConfig.APP_CID=="2813")
                {
                    convertView.findViewById(R.id.news_item_clock).setVisibility(VISIBLE);
                }

            // logo is used as a full image address here, unlike the blog rows, which prefix the
            // upload path.
            String imgurl = getItem(position).getLogo();
            String txttitle = getItem(position).getTitle();
            String txttime = getItem(position).getRegtime();

            // Drops the last two characters of regtime: "abcdefgh" becomes "abcdef". A value
            // shorter than two characters throws, and the catch below leaves the row partly bound.
            txttime = txttime.substring(0, txttime.length()-2);
            // 设置资源
            holder.imageView.setImageURL(imgurl);
            holder.tvView1.setText(txttitle);
            holder.tvView2.setText(txttime);


            // Compared against list_news, which is the list NewsInfo passes to this adapter, so
            // this hides the divider on the final row.
            if (position == list_news.size() - 1)
            {
                convertView.findViewById(R.id.item_line).setVisibility(GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String iid = getItem(position).getIid();
                    new Skip(mContext).skipToNewsContentActivity(iid, TypeConstant.NEWS, "0", "", getItem(position));
                }
            });
            } catch (Exception e)
            {
                e.toString();
            }

            return convertView;
        }
    }

    /**
     * Shows items two per row: row r holds mData[2r] on the left and mData[2r+1] on the right.
     */
    public class GridAdapter_Company<T extends ImageListBean> extends TsouAdapter<T>
    {
        private LayoutInflater inflater;
        private int width, height;

        /**
         * Takes height before width, matching CompanyInfo's calls.
         */
        public GridAdapter_Company(Context context, List<T> data, int height, int width)
        {
            super(context, data);
            inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }
        @Override
        public int getCount()
        {
            // Row count rounds up. 4 items give 2 rows and 5 give 5/2 + 1 = 3 rows, the last with
            // only a left item.
            if (mData.size()%2==0)            {
				return mData.size()/2;
			}
            else
			{
            	return   mData.size()/2+1;
			}
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2)
        {
            HolderView_large holder;
            if (convertView == null)
            {
                holder = new HolderView_large();

                convertView = View.inflate(mContext, R.layout.group_0_large, null);
                // 获取控件对象
                holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);

                holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
                holder.title = (TextView) convertView.findViewById(R.id.item_title);
                holder.title1 = (TextView) convertView.findViewById(R.id.item_title1);
                holder.count = (TextView) convertView.findViewById(R.id.item_count);
                holder.count1 = (TextView) convertView.findViewById(R.id.item_count1);

                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.price1 = (TextView) convertView.findViewById(R.id.price1);

                holder.price2 = (TextView) convertView.findViewById(R.id.price2);
                holder.price21 = (TextView) convertView.findViewById(R.id.price21);

                holder.money = (TextView) convertView.findViewById(R.id.money_icon);
                holder.money1 = (TextView) convertView.findViewById(R.id.money_icon1);
                // 0xffff6a00 is an opaque orange, applied to both prices and both currency icons.
                holder.price.setTextColor(0xffff6a00);
                holder.price1.setTextColor(0xffff6a00);
            	((TextView) convertView.findViewById(R.id.money_icon)).setTextColor(0xffff6a00);
            	((TextView) convertView.findViewById(R.id.money_icon1)).setTextColor(0xffff6a00);
                holder.rLayout =  (RelativeLayout) convertView.findViewById(R.id.image_container);
                holder.rLayout1 =  (RelativeLayout) convertView.findViewById(R.id.image_container1);

                holder.rl =  (RelativeLayout) convertView.findViewById(R.id.rltxt);
                holder.rl1 =  (RelativeLayout) convertView.findViewById(R.id.rltxt1);

				// The cover strips are full width and 8 design units tall.
				setParams(convertView.findViewById(R.id.item_cover), ViewGroup.LayoutParams.MATCH_PARENT, 8);
				setParams(convertView.findViewById(R.id.item_cover1), ViewGroup.LayoutParams.MATCH_PARENT, 8);

				// One params object is shared by both cells. Each is 300×225 units with 1-unit
				// side margins, so the pair spans 604 units.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lengthConvert(300), lengthConvert(225));

				lp.setMargins(lengthConvert(1), 0, lengthConvert(1), 0);
				holder.rLayout.setLayoutParams(lp);
				holder.rLayout1.setLayoutParams(lp);
                convertView.setTag(holder);
            }
            else
            {
                holder = (HolderView_large) convertView.getTag();
            }

            // The left item's index. Row 2 shows items 4 and 5.
            int pos = position * 2;
            // A recycled row may have had a cell hidden, so both cells are made visible again.
            holder.ll.setVisibility(View.VISIBLE);
            holder.ll1.setVisibility(View.VISIBLE);

            try
            {
	            // Both images are cleared first so a recycled row does not briefly show the
	            // previous row's pictures while new ones load.
	            holder.imageViewList.setImageBitmap(null);
	            holder.imageViewList1.setImageBitmap(null);
				holder.title.setText(mData.get(pos).getTitle());
				String image_url = mData.get(pos).getLogo();
				String Price =  mData.get(pos).getPrice2();
				String Price2 =  mData.get(pos).getPrice1();

				if (Price != null && !Price.equals(null)) {
					holder.price.setVisibility(View.VISIBLE);
					// getPrice2 is the shown price. "0.0" is replaced by the no-quote text, and
					// the currency icon is hidden.
					if ("0.0".equals(Price)) {
						holder.price.setText("暂无报价");
						holder.money.setVisibility(View.INVISIBLE);
					} else {
						holder.price.setText(Price);
						holder.money.setVisibility(View.VISIBLE);
					}
				}

                if (Price2 != null && !Price2.equals(null)) {
                	holder.price2.setVisibility(View.VISIBLE);
						// getPrice1 is shown struck through with a 元 suffix: "99.0" displays as
						// "99.0元". "0.0" hides it instead.
						if ("0.0".equals(Price2)) {
							holder.price2.setVisibility(View.INVISIBLE);
						} else {
							holder.price2.setText(Price2+"元");
							holder.price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线 
							holder.price2.getPaint().setAntiAlias(true);//抗锯齿 
						}
					}



				// A null sale count shows as 0, giving "已售0个".
				holder.count.setText("已售"+(mData.get(pos).getNumsale()==null?"0":mData.get(pos).getNumsale())+"个");
				    convertView.setTag(holder);


				holder.imageViewList.setImageURL(image_url,true);

				// The item index is stored in the view's tag and read back at click time, so every
				// listener opens the item the view currently shows.
				holder.imageViewList.setTag(pos);
				holder.imageViewList.setOnClickListener(new View.OnClickListener()
				{
				    @Override
				    public void onClick(View v)
				    {
				        int pos = (Integer) v.getTag();

				        new Skip(mContext).skipToProductContentActivity(getItem(pos).getChid(), TypeConstant.PRODUCT, "0", "", getItem(pos), getItem(pos));

				    }
				});


				holder.rl.setTag(pos);

				holder.rl.setOnClickListener(new View.OnClickListener()
				{
				    @Override
				    public void onClick(View v)
				    {
				        int pos = (Integer) v.getTag();

				        new Skip(mContext).skipToProductContentActivity(getItem(pos).getChid(), TypeConstant.PRODUCT, "0", "", getItem(pos), getItem(pos));
				    }
				});
            }catch (Exception e )
			{
               convertView.findViewById(R.id.ll).setVisibility(View.INVISIBLE);
			}


            // On the last row of an odd-sized list, mData.get(pos+1) throws
            // IndexOutOfBoundsException. The catch hides the right cell, so the lone item shows
            // alone.
            try
            {


				// Right cell: the same steps as the left cell, using the fields ending in 1 and
				// item pos+1.
				holder.title1.setText(mData.get(pos+1).getTitle());
				String image_url = mData.get(pos+1).getLogo();
				String Price =  mData.get(pos+1).getPrice2();
				String Price2 =  mData.get(pos+1).getPrice1();

				if (Price != null && !Price.equals(null)) {
					holder.price1.setVisibility(View.VISIBLE);
					if ("0.0".equals(Price)) {
						holder.price1.setText("暂无报价");
						holder.money1.setVisibility(View.INVISIBLE);
					} else {
						holder.price1.setText(Price);
						holder.money1.setVisibility(View.VISIBLE);
					}
				}

                if (Price2 != null && !Price2.equals(null)) {
                	holder.price21.setVisibility(View.VISIBLE);
						if ("0.0".equals(Price2)) {
							holder.price21.setVisibility(View.INVISIBLE);
						} else {
							holder.price21.setText(Price2+"元");
							holder.price21.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线 
							holder.price21.getPaint().setAntiAlias(true);//抗锯齿 
						}
					}



				holder.count1.setText("已售"+(mData.get(pos+1).getNumsale()==null?"0":mData.get(pos+1).getNumsale())+"个");

				holder.imageViewList1.setImageURL(image_url,true);
				holder.imageViewList1.setTag(pos+1);


				holder.imageViewList1.setOnClickListener(new View.OnClickListener()
				{
				    @Override
				    public void onClick(View v)
				    {
				        int pos = (Integer) v.getTag();

				        new Skip(mContext).skipToProductContentActivity(getItem(pos).getChid(),TypeConstant.PRODUCT, "0", "", getItem(pos), getItem(pos));
				    }
				});

				holder.rl1.setTag(pos+1);

				holder.rl1.setOnClickListener(new View.OnClickListener()
				{
				    @Override
				    public void onClick(View v)
				    {
				        int pos = (Integer) v.getTag();
				        new Skip(mContext).skipToProductContentActivity(getItem(pos).getChid(), TypeConstant.PRODUCT, "0", "", getItem(pos), getItem(pos));
				    }
				});
            }catch (Exception e)
			{
                convertView.findViewById(R.id.ll1).setVisibility(View.INVISIBLE);
			}


            // Finally hides the sold counts and struck prices and zeroes both cells' margins,
            // overriding the visibility set above. The empty catch ignores a failure here.
            try
            {
                holder.count.setVisibility(View.GONE);
                holder.count1.setVisibility(View.GONE);

                holder.price2.setVisibility(View.GONE);
                holder.price21.setVisibility(View.GONE);
                setLLMargins(holder.ll, 0, 0, 0, 0);
                setLLMargins(holder.ll1, 0, 0, 0, 0);
            }catch (Exception e)
			{
			}


            return convertView;
        }


        /**
         * Holds both cells of a row: fields without a suffix are the left item, and fields ending
         * in 1 are the right item.
         */
        class HolderView_large
        {
            LinearLayout ll,ll1;
            XImageView imageViewList,imageViewList1;
            TextView title,title1;
            TextView count,count1;
            TextView price,price1;
            TextView price2,price21;
            TextView money,money1;
            RelativeLayout rl, rl1;
			private RelativeLayout rLayout;
			private RelativeLayout rLayout1;

        }

        class HolderView1
        {
            RelativeLayout rl_img, rl_img2, rl_out;
            LinearLayout llContent, ll_text;
            XImageView imageView, imageView2, imageViewBg, imageViewBg2;
            TextView title, address, tel;
            ImageView line, img_tel, img_add, img_arrow;

        }

    }




    /**
     * Endless adapter for the MyGallery. Positions cycle over the first three entries of
     * list_gallery.
     */
    public class ImageAdapter extends BaseAdapter{
    	private Context context;
    	public  ImageAdapter(Context context){
    		this.context = context;
    	}

		@Override
		public int getCount() {
            // Reports Integer.MAX_VALUE so the gallery can scroll in either direction without
            // reaching an end.
            return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int arg0) {
			// The item and its id are the position itself. The real entry is chosen in getView
			// with position % 3.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("ViewHolder")
        @Override
		public View getView(final int position, View convertView, ViewGroup arg2){
            HolderView2 holder;
            if (convertView == null)
            { 
                holder = new HolderView2(); 

                convertView = View.inflate(OtherView.this.mContext, R.layout.image_home_item, null);
                holder.ll_first = (LinearLayout) convertView.findViewById(R.id.ll_main);

                holder.item_image = (XImageView) convertView.findViewById(R.id.imageViewList);

                holder.item_txt = (TextView) convertView.findViewById(R.id.textViewList);

                holder.rl_img =(RelativeLayout) convertView.findViewById(R.id.rl_img);

                // Frame 283×240 design units, with the image area 283×182 and a 55-unit caption
                // row.
                setParams(holder.ll_first, 283, 240);
                setParams(holder.rl_img, 283, 182);
                setParams(holder.item_txt, 302, 55);
                // Padding order is top, bottom, left, right, so the caption gets 15 units on each
                // side.
                setPadding(holder.item_txt, 0, 0, 15, 15);

                convertView.setTag(holder);
            }
            else
            {
                holder = (HolderView2) convertView.getTag();
            }

            // Position 121 maps to 121 % 3 = 1, the second entry. list_gallery needs at least
            // three items, or get throws for positions whose remainder is past its end.
            holder.item_image.setImageURL(list_gallery.get(position%3).getLogo());
            holder.item_txt.setText(list_gallery.get(position%3).getTitle());
            // The listener is rebuilt each bind and uses the same position % 3 mapping, so it
            // opens the company shown in this cell.
            holder.ll_first.setOnClickListener(new View.OnClickListener()
        {
                @Override
                public void onClick(View v)
                {
                    new Skip(OtherView.this.mContext).skipToCompanyContentActivity(list_gallery.get(position%3).getChid(), TypeConstant.COMPANY, "0", "", list_gallery.get(position%3), list_gallery.get(position%3));
                }
            });

            return convertView;
		}

        class HolderView2
        {
            LinearLayout ll_first;
            XImageView item_image;
            RelativeLayout rl_img;
            TextView item_txt,item_title;
            TextView item_price1,item_price2;
        }

    }

    /**
     * Builds the area-picker popup from the last channel's child areas, with an "all" entry first.
     * Clicking ll_area toggles the popup, and every close reloads the news, product and show
     * sections.
     */
    @SuppressLint("InflateParams")
    private void addArea()
    {
        // The last channel is the area source and is stored in AppShareData.areaBean. channelBeans
        // must be non-empty.
        AppShareData.areaBean = channelBeans.get(channelBeans.size()-1);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutContainer = inflater.inflate(R.layout.task_detail_popupwindow, null);
        // 布局中一个Listview对象
        ListView lvPopupList = (ListView) layoutContainer.findViewById(R.id.lv_popup_list);
        // city_text is handed to NewAreaAdapter, so the label can be changed from the list.
        TextView textview =(TextView) mContainer.findViewById(R.id.city_text);

        // 创建一个PopuWidow对象
        final PopupWindow pwMyPopWindow = new PopupWindow(layoutContainer);
         // Focusable lets the popup take key and touch focus while it is shown.
         pwMyPopWindow.setFocusable(true);


        // 获取列表宽度
        lvPopupList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Passing UNSPECIFIED specs asks for the list's natural width. This width is later
        // replaced by the scaled full width.
        pwMyPopWindow.setWidth(lvPopupList.getMeasuredWidth());

        // A background drawable is set so the outside-touch setting below can close the popup.
        pwMyPopWindow.setBackgroundDrawable(new BitmapDrawable());
        List<ChannelBean> beanlist = new ArrayList<ChannelBean>();
        // The "all" entry has an empty area string and starts checked, matching the "全部" label set
        // below.
        ChannelBean areaBean = new ChannelBean();
        areaBean.setTitle("全部");
        areaBean.setArea("");
        areaBean.setIscheack(true);
        beanlist.add(areaBean);
        // The child areas follow the "all" entry in the order getSon returns them.
        beanlist.addAll( AppShareData.areaBean.getSon());

        lvPopupList.setAdapter(new NewAreaAdapter(mContext, beanlist, textview));
        lvPopupList.setDivider(null);

        pwMyPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full design width scaled by AppStart.scaleRate_W: a rate of 1.125 gives 640 × 1.125 =
        // 720 px.
        pwMyPopWindow.setWidth((int)(640*AppStart.scaleRate_W));
        pwMyPopWindow.setOutsideTouchable(true); 


        final LinearLayout ll_area = (LinearLayout) mContainer.findViewById(R.id.ll_area);
        // The area bar is shown only once this method has run.
        ll_area.setVisibility(View.VISIBLE);   
        textview.setText( "全部");
        final ImageView arrow = (ImageView) findViewById(R.id.area_arrow);
        setParams(arrow, 35, 22);
        ll_area.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               // Toggles the popup and swaps the arrow drawable to match the open or closed state.
               if (pwMyPopWindow.isShowing())
               {
                   pwMyPopWindow.dismiss();
                   arrow.setBackgroundResource(R.drawable.bg_bt_area);
               }
               else
               {
                   // 在下方显示
                   pwMyPopWindow.showAsDropDown(findViewById(R.id.ll_area));
                   arrow.setBackgroundResource(R.drawable.bg_bt_area1);
               }
            }
       });
        // Runs on every close, whether from the toggle or an outside tap, so the arrow reset and
        // the reload always happen together.
        pwMyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss()
            {
                arrow.setBackgroundResource(R.drawable.bg_bt_area);
                // New task objects are created because an AsyncTask instance can execute only
                // once.
                NewsInfo newsInfo = new NewsInfo();
                newsInfo.execute();

                ProductInfo productInfo = new ProductInfo();
                productInfo.execute();

                ShowInfo showInfo = new ShowInfo();
                showInfo.execute();
            }
        });
    }


    /**
     * Inflates the 3D gallery into the given container and sets up rotation, zoom, spacing and
     * size in scaled units. It wires the arrow buttons and item clicks and starts far into the
     * virtual range.
     */
    private void add3DGallery(ViewGroup mMultiContainer, List<ChannelBean> list)
    {
        // With a non-null root, View.inflate attaches the layout to mMultiContainer and returns
        // that root, so later lookups search the whole container.
        final View layout = View.inflate(mContext, R.layout.recomment_view, mMultiContainer);

        final GalleryFlow galleryFlow = (GalleryFlow) layout.findViewById(R.id.galleryflow);

        // GridAdapterImage ignores the channels' logos and shows the bundled drawables channel1,
        // channel2 and so on, one per channel.
        GridAdapterImage<ChannelBean> adapter = new GridAdapterImage<ChannelBean>(mContext, list,278,199);

        // making display adaptive
        galleryFlow.setMaxRotationAngle(30);
        // Zoom and zoom-out are scaled lengths. On a 720-px screen, 20 and 10 become 22 and 11.
        galleryFlow.setMaxZoom(lengthConvert(20));
        // Negative spacing of -100 units, -112 px on a 720-px screen, makes neighbouring items
        // overlap.
        galleryFlow.setSpacing(lengthConvert(-100));
        galleryFlow.setZoomout(lengthConvert(10));
        // 60-unit side padding keeps the outer items clear of the arrow buttons.
        galleryFlow.setPadding(lengthConvert(60), 0, lengthConvert(60), 0);
        galleryFlow.setmNarrow(true);

        final ImageView left = (ImageView) layout.findViewById(R.id.left);
        final ImageView right = (ImageView) layout.findViewById(R.id.right);
        // setFLMargins order is top, bottom, left, right, so this is a 10-unit top margin.
        // galleryFlow's parent must be a FrameLayout.
        setFLMargins(galleryFlow, 10, 0, 0, 0);
        // Both arrow buttons are 48×81 design units.
        setParams(48, 81, left, right);
        setParams(galleryFlow, 640, 216);

        left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends a D-pad left key to the gallery so it moves the selection one item, as a
                // hardware key would.
                galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
            }
        });
        right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            }
        });

        // Item clicks open the channel's list screen through Skip.
        galleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only the selected item opens its channel. Taps on other items do nothing here.
                if(view.isSelected()){
                    // Reads the bean GridAdapterImage stored under GALLERY_TAG, which is already
                    // reduced modulo the channel count.
                    ChannelBean bean = (ChannelBean) view.getTag(GALLERY_TAG);
                    new Skip(mContext).skipToListActivity(bean);
                }
            }
        });

        // The adapter is set before setSelection so the selection refers to its virtual range.
        galleryFlow.setAdapter(adapter);
        // Starting at 3001 leaves thousands of positions to swipe left. With N channels the first
        // one shown is 3001 % N, so 4 channels start on the second.
        galleryFlow.setSelection(3001);
    }


    /**
     * Loads one show entry into list_show and, if any arrived, builds a one-column
     * GridAdapter_Show grid over it.
     */
    public class ShowInfo extends AsyncTask<Void, Void, Void>
    {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {

                String cachedData = Protocol.getInstance(mContext).getJsonData(
                        "http://appserver.example/MobiSoft/Show_List?id=118434&size=1&page=1&area="
                                + AppShareData.area);

                // ServersPort builds this address from the fixed id and size 1. Only this response
                // is parsed into list_show.
                String pageurl1 = ServersPort.getInstance().Show_List("118434", 1);
                String cachedData1 = Protocol.getInstance(mContext).getJsonData(pageurl1);
                if (cachedData1 != null && !cachedData1.equals("") && !cachedData1.equals("[]"))
                {
                    Type listType = new TypeToken<ArrayList<ShowBean>>()
                    {
                    }.getType();
                    Gson gson = new Gson();
                    list_show.clear();
                    // 将JSON格式的数据解析成为一个List集合
                    list_show.addAll(gson.fromJson(cachedData1, listType));

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            try{
            // An empty result leaves the section as it was. The whole step is inside try, so a
            // layout failure ends it quietly.
            if (list_show.size() >= 1)
            {
                View view_building = View.inflate(mContext, R.layout.multi_recommend_item4, null);

                MyGridView gridView = (MyGridView) view_building.findViewById(R.id.gv_normal);
                XImageView coverImage = (XImageView) view_building.findViewById(R.id.image0);

                gridView.setSelector(new BitmapDrawable(mContext.getResources()));
                gridView.setNumColumns(1);


                coverImage.setVisibility(XImageView.INVISIBLE);

                // Height 268 and width 170, in the constructor's order. GridAdapter_Show reads
                // list_show directly, which is the list passed here.
                gridView.setAdapter(new GridAdapter_Show(getContext(), list_show, 268, 170).setType(type, ""));
            }
            }catch (Exception e)
            {
               e.toString();
            }
        }
    }

    /**
     * Renders company cells from list_vp with fixed design frames. Tapping a cell opens the
     * company detail screen.
     */
    public class GridAdapter_Company2<T extends ImageListBean> extends TsouAdapter<T>
    {
        private LayoutInflater inflater;
        private int width, height;

        public GridAdapter_Company2(Context context, List<T> data, int height, int width)
        {
            super(context, data);
            inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2)
        {
            HolderView2 holder;
            if (convertView == null)
            {
                holder = new HolderView2();

                // ll_first is bound to R.id.ll_out, the cell's outer frame that receives size,
                // padding and clicks.
                convertView = View.inflate(mContext, R.layout.list_vp, null);
                // 获取控件对象
                holder.ll_first = (LinearLayout) convertView.findViewById(R.id.ll_out);
                holder.item_image = (XImageView) convertView.findViewById(R.id.item_image);

                holder.item_txt = (TextView) convertView.findViewById(R.id.item_title);

                // Frame 291×331 design units.
                setParams(holder.ll_first, 291, 331);
                // Order is top, bottom, left, right: 9, 13, 14, 16. The inner width is 291 − 30 =
                // 261 units, matching the title width below.
                setPadding(holder.ll_first, 9, 13, 14, 16);
                // The image fills the padded width and is 260 units tall.
                setParams(holder.item_image, ViewGroup.LayoutParams.MATCH_PARENT, 260);
                setParams(holder.item_txt, 261, 49);

                convertView.setTag(holder);
            }
            else
            {
                holder = (HolderView2) convertView.getTag();
            }

            // The listener below is rebuilt each bind, so getItem(position) refers to the company
            // this cell now shows.
            holder.item_image.setImageURL(getItem(position).getLogo());
            holder.item_txt.setText(getItem(position).getTitle());

            holder.ll_first.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new Skip(mContext).skipToCompanyContentActivity(getItem(position).getChid(), TypeConstant.COMPANY, "0", "", getItem(position), getItem(position));
                }
            });

            return convertView;
        }

        class HolderView
        {
            XImageView item_image, item_image2, item_image_cover, item_image_cover2;

            RelativeLayout rl_img, rl_img2;
            TextView item_title, item_des;
            ImageView line, item_bt;
            LinearLayout ll_content;
        }

        /**
         * Holder stored as the cell's tag by getView.
         */
        class HolderView2
        {
            LinearLayout ll_first;
            XImageView item_image;
            TextView item_txt;
            TextView item_title;
            TextView item_price1, item_price2;

        }

    }
}
