/*
 * Shows the user's profile tab and routes its taps. onCreateView binds the layout's views and then
 * fills avatar, name and phone from the user JSON saved in preferences, so the binding must come
 * first. Taps open other screens, open the dialer, or start the avatar flow: readPermission checks
 * storage access, openRadio lets the user pick one image, and postAvatar uploads it. The parsed
 * user is kept in a field, so a successful upload can change its avatar and write the whole object
 * back to preferences.
 */
package com.renleno.org.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.renleno.org.R;
import com.renleno.org.activity.MyPostListActivity;
import com.renleno.org.activity.NumberChangeActivity;
import com.renleno.org.activity.OrgListActivity;
import com.renleno.org.activity.QRCodeActivity;
import com.renleno.org.activity.SettingActivity;
import com.renleno.org.base.BaseFragment;
import com.renleno.org.base.BaseWebViewActivity;
import com.renleno.org.bean.base.Avatar;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.User;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.imageloader.ImageLoader;
import com.renleno.org.network.URLS;
import com.renleno.org.view.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MineFragment extends BaseFragment {

    @BindView(R.id.qrcode)
    TextView qrcode;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.mobileNo)
    TextView mobileNo;
    @BindView(R.id.org)
    TextView org;
    @BindView(R.id.help)
    TextView help;
    @BindView(R.id.hotline)
    TextView hotline;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.mynumber)
    ViewGroup mynumber;
    /**
     * Looked up by hand from the same view id as mobileNo; getUser writes the phone number through
     * this reference.
     */
    TextView phone;
    @BindView(R.id.post)
    TextView post;
    Unbinder unbinder;

    /**
     * Parsed in getUser and kept so postAvatar's success handler can change the avatar and save
     * the whole object again.
     */
    private User user;
    /**
     * Only a result carrying this request code together with RESULT_OK is treated as a new avatar
     * in onActivityResult.
     */
    private int request_avatar = 1001;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binds fields and click handlers to the inflated layout; getUser writes into these views,
        // so it must run after this line.
        unbinder = ButterKnife.bind(this, view);
        phone = view.findViewById(R.id.mobileNo);
        getUser();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reads the JSON saved under "user", with an empty string when the key is absent, and turns it
     * into a User with GsonUtils. It then shows that user's avatar, name and mobile number. It
     * runs once per view creation, so an avatar saved by postAvatar is shown the next time the
     * view is built.
     */
    private void getUser() {
        String userString = PreferencesUtils.getInstance(getContext()).getString("user", "");
        user = GsonUtils.jsonToObj(userString, User.class);
        ImageLoader.loadAvatar(getContext(), user.getAvatar(), avatar);
        name.setText(user.getName());
        phone.setText(user.getMobileNo());
    }

    /**
     * One handler for all eight bound ids; the avatar case starts the permission check that leads
     * to the picker, and the others open a screen or the dialer.
     */
    @OnClick({R.id.qrcode, R.id.avatar, R.id.mynumber, R.id.post, R.id.org, R.id.hotline, R.id.setting, R.id.help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qrcode:
                openActivity(QRCodeActivity.class);
                break;
            case R.id.avatar:
                readPermission();
                break;
            case R.id.mynumber:
                openActivity(NumberChangeActivity.class);
                break;
            case R.id.post:
                openActivity(MyPostListActivity.class);
                break;
            case R.id.org:
                Bundle bundle = new Bundle();
                bundle.putBoolean("change", true);
                openActivity(OrgListActivity.class, bundle);
                break;
            case R.id.help:
                Bundle bundlehelp = new Bundle();
                // The page requested depends on the current ORG_ID, which is appended as a query
                // value.
                String url_help = "https://mp.company.example/m/manual?orgId=" + Constant.ORG_ID;
                bundlehelp.putString(Constant.KEY_URL, url_help);
                bundlehelp.putString(Constant.KEY_TITLE, "帮助");
                openActivity(BaseWebViewActivity.class, bundlehelp);
                break;
            case R.id.hotline:
                String number = "400-1234-567";
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // presses call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.setting:
                openActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, and cancelled results, skip the block.
        if (resultCode == Activity.RESULT_OK && requestCode == request_avatar) {
            String path = data.getStringExtra(Constant.KEY_URL);
            ImageLoader.loadImage(getContext(), "file://" + path, avatar);
            postAvatar(path);
        }
    }

    /**
     * Sends the file as the multipart field "avatar" together with the current USER_ID. On a
     * successful reply, the avatar URL from the server replaces the one in user, and user is saved
     * back under "user".
     */
    private void postAvatar(String path) {
        File file = new File(path);
        // Kept for the answer, which may come after this tab's view is gone.
        final Context app = getContext().getApplicationContext();
        OkHttpUtils.post().url(URLS.url + URLS.avatar)
                .addParams("userId", String.valueOf(Constant.USER_ID))
                .addFile("avatar", file.getName(), file)
                .build()
                .execute(new Callback<BaseBean<Avatar>>() {
                    @Override
                    public BaseBean<Avatar> parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs before either handler below: GsonUtils turns the reply into the
                        // BaseBean<Avatar> that onResponse receives.
                        return GsonUtils.fromJson(response, Avatar.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The locally loaded picture stays on screen and the stored user is
                        // untouched, so the avatar shown and the one saved differ until the view
                        // is rebuilt.
                        showToast("头像上传失败");
                    }

                    @Override
                    public void onResponse(BaseBean<Avatar> response, int id) {
                        // The server's message is shown whether or not the upload succeeded.
                        showToast(response.getResult().getMsg());
                        // A refusal carries no avatar, and the stored user stays as it was.
                        if (!response.isSuccess()) return;
                        user.setAvatar(response.getData().getAvatar());
                        // getUser reads this key, so the new avatar URL is what the next rebuild
                        // of this view shows.
                        PreferencesUtils.getInstance(app).putString("user", GsonUtils.objToJson(user));
                    }
                });
    }

    /**
     * EasyPermissions calls this method again once request 2 is granted, so the code in the
     * annotation and the one passed to requestPermissions must stay equal.
     */
    @AfterPermissionGranted(2)
    public void readPermission() {
        if (EasyPermissions.hasPermissions(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Have permission, do the thing!
            openPhoto();
        } else {
            // If the user grants both permissions, the annotation above brings control back here
            // and the check then passes.
            EasyPermissions.requestPermissions(this, "需要读取文件权限", 2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void openPhoto() {
        openRadio();
    }

    /**
     * Opens a single-choice image gallery that draws thumbnails with Picasso. The subscriber is
     * attached before openGallery so that the chosen image's event reaches it. Each step checks
     * for null, and an empty original path is ignored. A usable path is shown as a local file and
     * then uploaded through postAvatar, the same as in onActivityResult.
     */
    private void openRadio() {
        RxGalleryFinal.with(getContext())
                .image()
                .radio()
                .imageLoader(ImageLoaderType.PICASSO)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        if (imageRadioResultEvent != null) {
                            ImageCropBean img = imageRadioResultEvent.getResult();
                            if (img != null) {
                                String imgPath = img.getOriginalPath();
                                if (!TextUtils.isEmpty(imgPath)) {
                                    ImageLoader.loadAvatar(getContext(), "file://" + imgPath, avatar);
                                    postAvatar(imgPath);
                                }
                            }
                        }
                    }
                })
                .openGallery();
    }
}
