/*
 * Shows the work home tab. It inflates one layout holding an organisation panel and a teacher
 * panel, and picks which to show from the user type in Constant.TYPE. The title is the
 * organisation name read from the saved role. Once the view exists it sends two asynchronous
 * requests, one for visit and money statistics and one for banner images, and their callbacks
 * write into the bound views only while those views are still bound. Every feature tile goes
 * through one click handler that opens a list screen or a web page. The ButterKnife binding made
 * in onCreateView is released in onDestroyView.
 */
package com.renleno.org.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renleno.org.R;
import com.renleno.org.activity.CourseListActivity;
import com.renleno.org.activity.ExamListActivity;
import com.renleno.org.activity.GroupListActivity;
import com.renleno.org.activity.MoneyManageActivity;
import com.renleno.org.activity.ParentListActivity;
import com.renleno.org.activity.ReportEditActivity;
import com.renleno.org.activity.SignActivity;
import com.renleno.org.activity.TeacherListActivity;
import com.renleno.org.base.BaseFragment;
import com.renleno.org.base.BaseWebViewActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Role;
import com.renleno.org.bean.result.BannerList;
import com.renleno.org.bean.result.HomeData;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.utils.MoneyUtils;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class WorkFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.title_home)
    TextView titleHome;
    @BindView(R.id.month_money)
    TextView monthMoney;
    @BindView(R.id.total_visit)
    TextView totalVisit;
    @BindView(R.id.today_visit)
    TextView todayVisit;
    @BindView(R.id.today_save)
    TextView todaySave;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.home_parent)
    TextView mHomeParent;
    @BindView(R.id.home_teacher)
    TextView mHomeTeacher;
    @BindView(R.id.tea_to_check)
    TextView teaToCheck;
    @BindView(R.id.tea_to_notice)
    TextView teaToNotice;
    @BindView(R.id.tea_to_sign)
    TextView teaToSign;
    @BindView(R.id.tea_to_group)
    TextView teaToGroup;
    @BindView(R.id.tea_to_exam)
    TextView teaToExam;
    @BindView(R.id.tea_to_test)
    TextView teaToTest;
    @BindView(R.id.org_to_exam)
    TextView orgToExam;
    @BindView(R.id.org_to_sign)
    TextView orgToSign;
    @BindView(R.id.org_to_course)
    TextView orgToCourse;
    @BindView(R.id.org_to_notice)
    TextView orgToNotice;
    @BindView(R.id.org_to_money)
    TextView orgToMoney;
    @BindView(R.id.org_to_group)
    TextView orgToGroup;
    @BindView(R.id.org_to_test)
    TextView orgToTest;
    @BindView(R.id.org_to_require)
    TextView orgToRequire;
    //机构个人视图
    @BindView(R.id.layout_org)
    LinearLayout layoutOrg;
    //教师个人视图
    @BindView(R.id.layout_teacher)
    LinearLayout layoutTeacher;
    @BindView(R.id.layout_data)
    LinearLayout layoutData;
    /**
     * A copy of Constant.TYPE taken when the view is created; the click handler reads this copy,
     * not the constant.
     */
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, container, false);
        unbinder = ButterKnife.bind(this, view);
        type = Constant.TYPE;
        // Type 1 shows the organisation panel. Type 2 shows the teacher panel and also hides the
        // data block and the parent and teacher count entries. Any other value keeps the
        // visibility set in the layout.
        if (type == 1) {
            layoutOrg.setVisibility(View.VISIBLE);
            layoutTeacher.setVisibility(View.GONE);
        } else if (type == 2) {
            layoutOrg.setVisibility(View.GONE);
            layoutTeacher.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.GONE);
            mHomeParent.setVisibility(View.GONE);
            mHomeTeacher.setVisibility(View.GONE);
        }
        // The role is kept in preferences as a JSON string under "role", with an empty string when
        // nothing was saved.
        String role = PreferencesUtils.getInstance(getContext()).getString("role", "");
        Role userRole = GsonUtils.jsonToObj(role, Role.class);
        titleHome.setText(userRole.getOrgName());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests are asynchronous, so their answers can arrive after this view has been
        // destroyed.
        getHomeData();
        getBanner();
    }

    public void getHomeData() {
        // The statistics are fetched for the organisation in Constant.ORG_ID, sent as the orgId
        // query parameter.
        OkHttpUtils.get().url(URLS.url + URLS.homestat)
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .build().execute(new Callback<BaseBean<HomeData>>() {
            @Override
            public BaseBean<HomeData> parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.fromJson(response, HomeData.class);
            }

            // Failures are ignored, so the statistic views keep whatever text the layout gave
            // them.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseBean<HomeData> response, int id) {
                HomeData homeData = response.getData();
                // The views are released when the tab's view is destroyed before the answer.
                if (totalVisit == null) return;
                totalVisit.setText(String.valueOf(homeData.getTotalVisits()));
                todayVisit.setText(String.valueOf(homeData.getTodayVisits()));
                // The server sends amounts in hundredths, so they are divided by 100.0f before
                // formatting; for example 12345 becomes 123.45f.
                todaySave.setText(MoneyUtils.formatPrice(homeData.getTodaySave() / 100.0f, false));
                monthMoney.setText(MoneyUtils.formatPrice(homeData.getMonthIncome() / 100.0f, false));
            }
        });
    }

    //加载轮播图
    public void getBanner() {
        // The userType parameter is read from Constant.TYPE at call time, not from the cached type
        // field.
        OkHttpUtils.get().url(URLS.url + URLS.banner)
                .addParams("userType", String.valueOf(Constant.TYPE))
                .build().execute(new Callback<BaseBean<BannerList>>() {
            @Override
            public BaseBean<BannerList> parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.fromJson(response, BannerList.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseBean<BannerList> response, int id) {
                BannerList bannerList = response.getData();
                // The same guard as for the statistics: a null field means the view was unbound
                // before the answer came.
                if (mBanner == null) return;
                mBanner.setImages(bannerList.getBanners());
                // The loader is set before start so that every banner image is drawn through
                // PicassoImageLoader.
                mBanner.setImageLoader(new PicassoImageLoader());
                mBanner.start();
            }
        });
    }

    /**
     * One handler serves all sixteen tiles. The organisation and teacher tiles for the same
     * feature open the same screens.
     */
    @OnClick({R.id.org_to_group, R.id.org_to_exam, R.id.org_to_course, R.id.org_to_money, R.id.org_to_notice, R.id.org_to_test, R.id.org_to_require, R.id.org_to_sign, R.id.tea_to_group, R.id.tea_to_exam, R.id.tea_to_check, R.id.tea_to_notice, R.id.tea_to_test, R.id.tea_to_sign, R.id.home_parent, R.id.home_teacher})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.home_parent://家长数量点击事件
                openActivity(ParentListActivity.class);
                break;
            case R.id.home_teacher://老师数量点击事件
                openActivity(TeacherListActivity.class);
                break;
            case R.id.org_to_group://云班点击事件
                openActivity(GroupListActivity.class);
                break;
            case R.id.org_to_exam://考试点击事件
                openActivity(ExamListActivity.class);
                break;
            case R.id.org_to_course://课程巡查 按照身份区分点击事件
                // Only types 1 and 2 open the course list; with any other value this tap does
                // nothing.
                if (type == 1) {
                    openActivity(CourseListActivity.class);
                } else if (type == 2) {
                    openActivity(CourseListActivity.class);
                }
                break;
            case R.id.org_to_money:
                openActivity(MoneyManageActivity.class);
                break;
            case R.id.org_to_notice://通知公告
                openActivity(ReportEditActivity.class);
                break;
            case R.id.tea_to_group:
                openActivity(GroupListActivity.class);
                break;
            case R.id.tea_to_exam:
                openActivity(ExamListActivity.class);
                break;
            case R.id.tea_to_check:
                openActivity(CourseListActivity.class);
                break;
            case R.id.tea_to_notice:
                openActivity(ReportEditActivity.class);
                break;
            case R.id.tea_to_sign:
                openActivity(SignActivity.class);
                break;
            case R.id.org_to_sign:
                openActivity(SignActivity.class);
                break;
            case R.id.org_to_test://测评登记(WebView)
                // The evaluation registration page opens in the shared web view screen, with the
                // organisation id added as a query parameter and the page title passed under
                // KEY_TITLE.
                bundle = new Bundle();
                bundle.putString(Constant.KEY_URL, "https://mp.school.example/m/evaluator?orgId=" + Constant.ORG_ID);
                bundle.putString(Constant.KEY_TITLE, "测评登记");
                openActivity(BaseWebViewActivity.class, bundle);
                break;
            case R.id.tea_to_test://测评登记(WebView)
                bundle = new Bundle();
                bundle.putString(Constant.KEY_URL, "https://mp.school.example/m/evaluator?orgId=" + Constant.ORG_ID);
                bundle.putString(Constant.KEY_TITLE, "测评登记");
                openActivity(BaseWebViewActivity.class, bundle);
                break;
            case R.id.org_to_require://需求登记(WebView)
                // The requirement registration page is opened the same way as the evaluation page,
                // only with a different path and title.
                bundle = new Bundle();
                bundle.putString(Constant.KEY_URL, "https://mp.school.example/m/register?orgId=" + Constant.ORG_ID);
                bundle.putString(Constant.KEY_TITLE, "需求登记");
                openActivity(BaseWebViewActivity.class, bundle);
                break;

        }
    }

    /**
     * Adapts the banner library's image loader to Picasso. As an inner class it holds a reference
     * to the fragment.
     */
    private class PicassoImageLoader extends ImageLoader {
        private static final long serialVersionUID = 6073635864820051426L;

        @Override
        public ImageView createImageView(Context context) {
            return super.createImageView(context);
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each banner item is cast to String, so the banner list must hold url strings; any
            // other item type throws here.
            Picasso.with(context).load((String) path).into(imageView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here, not in onDestroy, follows the view's lifetime. A recreated view is bound
        // again in onCreateView.
        unbinder.unbind();
    }
}
