/*
 * Runs the group form for both creating and editing. onCreate chooses the mode from the optional
 * Group extra, fills in the fields when editing, and loads the tag list from the server into a
 * flow layout. A picture can be picked from the gallery once storage permission is held. The done
 * menu item calls submit, which checks the form, maps the selected tag positions back to ids
 * through mTags, converts prices to fen and posts the form to the create or update endpoint. While
 * a request is running, the visible progress bar is the flag that blocks a second submit.
 */
package com.renleno.org.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.renleno.org.R;
import com.renleno.org.adapter.MyTagAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Data;
import com.renleno.org.bean.base.Group;
import com.renleno.org.bean.base.Tag;
import com.renleno.org.bean.result.TagList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.imageloader.ImageLoader;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Creates a group, or edits the one passed under "group". The int extra "fee" (1 free, 2 paid)
 * presets the charging choice of a new group. Prices are typed in yuan and sent in fen.
 */
public class GroupCreateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_group)
    ImageView mImg;
    @BindView(R.id.name)
    EditText mEditName;
    @BindView(R.id.desc)
    EditText mEditDesc;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.back)
    EditText mEditRemark;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.group_type)
    RadioGroup groupType;
    @BindView(R.id.group_fee)
    RadioGroup groupFee;
    @BindView(R.id.month)
    EditText month;
    @BindView(R.id.year)
    EditText year;
    @BindView(R.id.radio_public)
    RadioButton radioPublic;
    @BindView(R.id.radio_private)
    RadioButton radioPrivate;
    @BindView(R.id.radio_free)
    RadioButton radioFree;
    @BindView(R.id.radio_pay)
    RadioButton radioPay;

    /**
     * Null for a new group. When editing, it comes from the "group" extra and decides the title,
     * the prefill, the endpoint, the groupId and whether a picture is required.
     */
    private Group mGroup;
    /**
     * Holds the server's tags in display order. The flow layout's selected positions index into
     * this list, so it must match the adapter's items.
     */
    private final List<Tag> mTags = new ArrayList<>();
    /**
     * Picture chosen from the gallery; null keeps the group's current one when editing.
     */
    private String mImgPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create);
        ButterKnife.bind(this);
        mGroup = (Group) getIntent().getSerializableExtra("group");
        initToolBar(mToolbar, mGroup == null ? "创建链课圈" : "编辑链课圈");
        // Returning true consumes every menu click, though only the done item does anything.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.done) {
                    submit();
                }
                return true;
            }
        });
        // Set before any radio button is checked, so the checks made in code below already toggle
        // the price fields.
        groupFee.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showPrice(checkedId == R.id.radio_pay);
            }
        });
        // A fee extra of 2 selects paid, and any other value, including the default of 1 from
        // defaultFee, selects free. GroupCreatePayActivity overrides defaultFee to return 2.
        if (mGroup == null) {
            (getIntent().getIntExtra("fee", defaultFee()) == 2 ? radioPay : radioFree).setChecked(true);
        } else {
            fillGroup();
        }
        // Also called directly because the listener fires only on a change; if the wanted button
        // was already checked, the price fields would otherwise keep their layout visibility.
        showPrice(radioPay.isChecked());
        // Runs on every onCreate. submit depends on the result: with no tags loaded, no tag can be
        // selected, so submit stops at the tag check.
        loadTags();
    }

    /**
     * Charging choice of a new group when no "fee" extra is given.
     */
    protected int defaultFee() {
        return 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Copies the edited group into the form. isPublic 1 means public and any other value means
     * private; prices are filled in only for a paid group (fee 2), converted from fen to yuan.
     */
    private void fillGroup() {
        mEditName.setText(mGroup.getName());
        mEditDesc.setText(mGroup.getDesc());
        mEditRemark.setText(mGroup.getRemark());
        ImageLoader.loadImage(getBaseContext(), mGroup.getAvatar(), mImg);
        (mGroup.getIsPublic() == 1 ? radioPublic : radioPrivate).setChecked(true);
        (mGroup.getFee() == 2 ? radioPay : radioFree).setChecked(true);
        if (mGroup.getFee() == 2) {
            month.setText(toYuan(mGroup.getMonthPrice()));
            year.setText(toYuan(mGroup.getYearPrice()));
        }
    }

    private void showPrice(boolean pay) {
        month.setVisibility(pay ? View.VISIBLE : View.GONE);
        year.setVisibility(pay ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns fen into yuan with no trailing zeros. For example, 1990 becomes 19.90 and then 19.9.
     * 1000 becomes 10.00, which stripTrailingZeros turns into 1E+1, and toPlainString prints it as
     * 10.
     */
    private static String toYuan(int fen) {
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    private void loadTags() {
        // Fetches the tag list with GET, and GsonUtils parses the body into a BaseBean that
        // carries a TagList.
        OkHttpUtils.get().url(URLS.url + URLS.grouptag)
                .build()
                .execute(new Callback<BaseBean<TagList>>() {
                    @Override
                    public BaseBean<TagList> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, TagList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("标签加载失败");
                    }

                    @Override
                    public void onResponse(BaseBean<TagList> response, int id) {
                        // A missing part of the reply, or a reply not marked successful, is
                        // handled like a network error and leaves the current tag list in place.
                        if (response == null || !response.isSuccess() || response.getData() == null
                                || response.getData().getTags() == null) {
                            showToast("标签加载失败");
                            return;
                        }
                        // mTags is final, so it is refilled in place. The new adapter is built
                        // over it, which keeps positions in the layout and in mTags in step.
                        mTags.clear();
                        mTags.addAll(response.getData().getTags());
                        MyTagAdapter adapter = new MyTagAdapter(GroupCreateActivity.this, mTags);
                        // 编辑时选中圈子已有的标签
                        if (mGroup != null && mGroup.getTags() != null) {
                            // Positions are collected rather than ids, because the adapter selects
                            // by index. A server tag is marked when any of the group's tags has
                            // the same id; for example, server ids [12, 7, 9] and group tag ids 9
                            // and 12 give positions {0, 2}.
                            Set<Integer> selected = new HashSet<>();
                            for (int i = 0; i < mTags.size(); i++) {
                                for (Tag tag : mGroup.getTags()) {
                                    if (tag.getId() == mTags.get(i).getId()) {
                                        selected.add(i);
                                    }
                                }
                            }
                            adapter.setSelectedList(selected);
                        }
                        flowlayout.setAdapter(adapter);
                    }
                });
    }

    @OnClick(R.id.img_group)
    public void onViewClicked(View view) {
        openGallery();
    }

    /**
     * Uses request code 2, the same code passed to requestPermissions below, so that
     * EasyPermissions can run this method again once both permissions are granted.
     */
    @AfterPermissionGranted(2)
    public void openGallery() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            RxGalleryFinal.with(this)
                    .image()
                    .radio()
                    .imageLoader(ImageLoaderType.PICASSO)
                    .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                        @Override
                        protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                            ImageCropBean img = imageRadioResultEvent == null ? null : imageRadioResultEvent.getResult();
                            // A null event, a null result or an empty path is ignored, leaving any
                            // earlier pick in place.
                            if (img != null && !TextUtils.isEmpty(img.getOriginalPath())) {
                                mImgPath = img.getOriginalPath();
                                ImageLoader.loadImage(getBaseContext(), "file://" + mImgPath, mImg);
                            }
                        }
                    })
                    .openGallery();
        } else {
            EasyPermissions.requestPermissions(this, "需要读取文件权限", 2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void submit() {
        // 正在提交时不重复发送
        if (progress.getVisibility() == View.VISIBLE) {
            return;
        }
        // Checks run in this order and stop at the first failure, each with its own toast: a
        // picture (new group only), the name, the description, the tags, and then both prices for
        // a paid group.
        String name = mEditName.getText().toString().trim();
        String desc = mEditDesc.getText().toString().trim();
        if (mGroup == null && mImgPath == null) {
            showToast("请选择圈子图片");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast("圈子名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            showToast("圈子简介不能为空");
            return;
        }
        StringBuilder tags = new StringBuilder();
        // A TreeSet sorts the selected positions, so tag ids are sent in list order, separated by
        // commas. For example, mTags ids [12, 7, 9, 4] with positions {3, 0} selected give "12,4".
        for (int pos : new TreeSet<>(flowlayout.getSelectedList())) {
            if (tags.length() > 0) tags.append(',');
            tags.append(mTags.get(pos).getId());
        }
        if (tags.length() == 0) {
            showToast("请选择圈子标签");
            return;
        }
        boolean pay = radioPay.isChecked();
        int monthPrice = 0;
        int yearPrice = 0;
        if (pay) {
            String m = month.getText().toString().trim();
            String y = year.getText().toString().trim();
            if (TextUtils.isEmpty(m)) {
                showToast("月费不能为空");
                return;
            }
            if (TextUtils.isEmpty(y)) {
                showToast("年费不能为空");
                return;
            }
            try {
                // movePointRight(2) turns yuan into fen, and intValue drops anything below one
                // fen: "19.9" gives 1990 and "19.999" gives 1999. Text that BigDecimal cannot
                // parse throws NumberFormatException, which is caught below.
                monthPrice = new BigDecimal(m).movePointRight(2).intValue();
                yearPrice = new BigDecimal(y).movePointRight(2).intValue();
            } catch (NumberFormatException e) {
                showToast("请输入正确的价格");
                return;
            }
        }

        // A free group still sends fee 1 and both prices as 0; isPublic is 1 for public and 0
        // otherwise.
        PostFormBuilder builder = OkHttpUtils.post()
                .url(URLS.url + (mGroup == null ? URLS.groupcreate : URLS.groupupdate))
                .addParams("userId", String.valueOf(Constant.USER_ID))
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .addParams("name", name)
                .addParams("desc", desc)
                .addParams("remark", mEditRemark.getText().toString().trim())
                .addParams("tags", tags.toString())
                .addParams("isPublic", radioPublic.isChecked() ? "1" : "0")
                .addParams("fee", pay ? "2" : "1")
                .addParams("monthPrice", String.valueOf(monthPrice))
                .addParams("yearPrice", String.valueOf(yearPrice));
        if (mGroup != null) {
            builder.addParams("groupId", String.valueOf(mGroup.getId()));
        }
        // The picture is uploaded only if one was picked in this session; an edit without a new
        // pick sends no avatar part.
        if (mImgPath != null) {
            File file = new File(mImgPath);
            builder.addFile("avatar", file.getName(), file);
        }
        // Shown just before sending. Both callbacks hide it again, and that is what lets submit
        // run the next time.
        progress.setVisibility(View.VISIBLE);
        builder.build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.fromJson(response, Data.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                progress.setVisibility(View.GONE);
                showToast("请求失败");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                progress.setVisibility(View.GONE);
                if (response == null) {
                    showToast("请求失败");
                    return;
                }
                // The server's message is shown whether or not the request succeeded; on failure
                // the form stays open so it can be corrected and sent again.
                showToast(response.getResult().getMsg());
                if (response.isSuccess()) {
                    if (mGroup == null) {
                        // 回到圈子列表（关掉类型选择页），列表在 onNewIntent 中重新加载
                        startActivity(new Intent(GroupCreateActivity.this, GroupListActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // group was saved.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
