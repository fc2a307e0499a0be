/*
 * Binds a Post into a feed row: author avatar, name, time and text, an optional audio bar with its
 * formatted length, an image grid, attached file entries, and favor, reply and more controls.
 * Audio taps and the three icon taps go to listeners the host sets through setOnAudioClickListener
 * and setOnItemIconClickListener. Image taps open ImagePagerActivity and file taps go to
 * DocUtils.open, both handled here. The row position, read from the item view's tag, is copied
 * onto the icon views so the host's single listener can tell rows apart. The last row gets extra
 * bottom padding.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Post;
import com.renleno.org.chooser.ImagePagerActivity;
import com.renleno.org.common.Constant;
import com.renleno.org.common.DocUtils;
import com.renleno.org.imageloader.ImageLoader;
import com.renleno.org.view.MeasuredGridView;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseRecyclerAdapter<Post> {

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mAudioClickListener;

    public PostAdapter(Context context, int layoutResId, List<Post> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    /**
     * Left empty: all binding happens in the position-aware overload below, which needs the
     * position to pad the last row.
     */
    @Override
    protected void convert(BaseAdapterHelper helper, Post item) {

    }

    @Override
    protected void convert(BaseAdapterHelper helper, Post item, int position) {
        ImageView iv = helper.getImageView(R.id.avatar);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), iv);
        helper.setText(R.id.name, item.getAuthor());
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.content, item.getText());
        String audio = item.getAudio();
        int length = item.getAudioLength();

        RelativeLayout audioLayout = helper.getView(R.id.layout_audio);
        // The audio bar shows only when there is a non-empty audio string and a nonzero length.
        // Its tag carries the audio string for the host's listener.
        if(!TextUtils.isEmpty(audio) && length!=0) {
            audioLayout.setVisibility(View.VISIBLE);
            audioLayout.setTag(audio);
            audioLayout.setOnClickListener(mAudioClickListener);
            // The length is split into hours, minutes and seconds. For 3725: hour 1, minutes
            // (3725-3600)/60 = 2, seconds 5, giving "01:02:05". For 125 the hour is 0, so the text
            // is "02:05".
            int seconds = item.getAudioLength();
            int hour = seconds / 3600;
            int minutes = (seconds - hour* 3600) / 60;
            seconds = seconds - hour*3600 - minutes * 60;
            if (hour > 0) {
                helper.setText(R.id.length_audio, String.format("%02d:%02d:%02d", hour, minutes, seconds));
            } else {
                helper.setText(R.id.length_audio, String.format("%02d:%02d", minutes, seconds));
            }
        } else {
            audioLayout.setVisibility(View.GONE);
        }

        List<String> images = item.getImages();
        MeasuredGridView imageLayout = helper.getView(R.id.layout_image);
        if (images != null && images.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            // The grid keeps its PostImageAdapter across rebinds: it is created on first use and
            // afterwards only given the new list. The list is also stored as the grid's tag for
            // mOnItemClickListener.
            PostImageAdapter adapter = (PostImageAdapter) imageLayout.getAdapter();
            imageLayout.setOnItemClickListener(mOnItemClickListener);
            imageLayout.setTag(images);
            if (adapter == null) {
                adapter = new PostImageAdapter(mContext, images);
                imageLayout.setAdapter(adapter);
            } else {
                adapter.updateData(images);
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }

        List<Post.File> files = item.getFiles();
        LinearLayout pdfLayout = helper.getView(R.id.layout_pdf);
        // Only null hides the file section; an empty list leaves it visible with no entries. Old
        // entries are removed first because the row may be recycled.
        if (files != null) {
            pdfLayout.setVisibility(View.VISIBLE);
            pdfLayout.removeAllViews();
            for (int i=0; i<files.size(); i++) {
                View pdfView = View.inflate(mContext, R.layout.item_layout_pdf, null);
                TextView nameView = pdfView.findViewById(R.id.pdf_name);
                nameView.setText(files.get(i).getFilename());
                pdfView.setTag(files.get(i));
                pdfView.setOnClickListener(mPdfClickListener);
                pdfLayout.addView(pdfView);
            }
        } else {
            pdfLayout.setVisibility(View.GONE);
        }

        // The tag must hold an Integer or the unboxing cast fails. The same value is stored on the
        // favor, comment and more views so mOnClickListener can find the post.
        int pos = (int) helper.itemView.getTag();
        TextView tvFavor = helper.getTextView(R.id.favor);
        tvFavor.setText("" + item.getFavarCount());
        tvFavor.setTag(pos);
        tvFavor.setOnClickListener(mOnClickListener);

        TextView tvReply = helper.getTextView(R.id.comment);
        tvReply.setText("" + item.getRepliesCount());
        tvReply.setTag(pos);
        tvReply.setOnClickListener(mOnClickListener);

        ImageView more = helper.getImageView(R.id.more);
        more.setTag(pos);
        more.setOnClickListener(mOnClickListener);

        // 90 dp is converted to pixels, for example 180 px at density 2.0. Other rows are reset to
        // 0 because a recycled view may still carry the last row's padding.
        if (position == getItemCount() - 1) {
            helper.itemView.setPadding(0, 0, 0, (int) (90 * mContext.getResources().getDisplayMetrics().density));
        } else {
            helper.itemView.setPadding(0, 0, 0, 0);
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid's tag holds the post's image list, and the cast for the extra needs it to
            // be an ArrayList at runtime. The tapped index is sent as "index" so the pager opens
            // on that image.
            List<String> images = (List<String>)parent.getTag();
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putStringArrayListExtra(Constant.KEY_URL, (ArrayList<String>) images);
            intent.putExtra("index", position);
            mContext.startActivity(intent);
        }
    };

    /**
     * Handles taps on the favor, comment and more views of every row. Set it before rows are
     * bound, since convert attaches whatever the field holds at bind time.
     */
    public void setOnItemIconClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Receives taps on the audio bar, whose tag is the post's audio string. Like the icon
     * listener, it is read at bind time.
     */
    public void setOnAudioClickListener(View.OnClickListener listener) {
        this.mAudioClickListener = listener;
    }

    private View.OnClickListener mPdfClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the Post.File set during binding, which is passed as-is to
            // DocUtils.open.
            final Post.File file = (Post.File) v.getTag();
            DocUtils.open(mContext, file);

        }
    };
}
