/*
 * Binds Post items for a detail list, using the same avatar, author, time, text, audio, image grid
 * and file sections as a feed row. Only the row whose item-view tag is 0 shows the favor count and
 * gets a bottom margin; every other row hides the count and has no margin. Image and file taps are
 * handled here. Audio and favor taps go to listeners the host sets.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class PostDetailAdapter extends BaseRecyclerAdapter<Post> {

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mAudioClickListener;

    /**
     * Seconds per hour and per minute, used to split getAudioLength into hours, minutes and
     * seconds.
     */
    final static int hourSeconds = 3600;
    final static int minSeconds = 60;

    public PostDetailAdapter(Context context, int layoutResId, List<Post> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Post item) {
        ImageView iv = helper.getImageView(R.id.avatar);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), iv);
        helper.setText(R.id.name, item.getAuthor());
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.content, item.getText());

        // The length text is set on every row, even when the audio bar is hidden below. For
        // example, 59 seconds gives "00:59" and 3600 gives "01:00:00".
        int seconds = item.getAudioLength();
        int hour = seconds / hourSeconds;
        int minutes = (seconds - hour* hourSeconds) / minSeconds;
        seconds = seconds - hour*hourSeconds - minutes * minSeconds;
        if (hour > 0) {
            helper.setText(R.id.length_audio, String.format("%02d:%02d:%02d", hour, minutes, seconds));
        } else {
            helper.setText(R.id.length_audio, String.format("%02d:%02d", minutes, seconds));
        }

        String audio = item.getAudio();
        int length = item.getAudioLength();

        RelativeLayout audioLayout = helper.getView(R.id.layout_audio);
        // The bar is visible only with a non-empty audio string and a nonzero length. Its tag
        // carries the audio string for mAudioClickListener.
        if(!TextUtils.isEmpty(audio) && length!=0) {
            audioLayout.setVisibility(View.VISIBLE);
            audioLayout.setTag(audio);
            audioLayout.setOnClickListener(mAudioClickListener);
        } else {
            audioLayout.setVisibility(View.GONE);
        }

        List<String> images = item.getImages();
        MeasuredGridView imageLayout = helper.getView(R.id.layout_image);
        if (images != null && images.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            // The grid's adapter is reused across rebinds, and the image list is also kept as the
            // grid's tag for mOnItemClickListener.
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
        // Only a null list hides the file section. Entries are cleared before being rebuilt
        // because rows are recycled.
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
        
        // Row 0 is recognised from the item view's tag, which must be an Integer.
        int pos = (int) helper.itemView.getTag();
        int topMargin = 0;
        View view = helper.getConvertView();
        TextView tvFavor = helper.getTextView(R.id.favor);
        if (pos == 0) {
            // Only row 0 gets the secure_margin dimension as its bottom margin and the favor
            // label, which is the count followed by a fixed suffix. The label's tag carries 0 for
            // the host's listener.
            topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.secure_margin);
            tvFavor.setVisibility(View.VISIBLE);
            tvFavor.setText(item.getFavarCount() + "人点赞");
            tvFavor.setTag(pos);
            tvFavor.setOnClickListener(mOnClickListener);
        } else {
            tvFavor.setVisibility(View.GONE);
        }

        // New LayoutParams are set on every bind so a recycled view that was once row 0 loses its
        // margin. Full width and wrap-content height are reapplied each time.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0, topMargin);
        view.setLayoutParams(layoutParams);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tag list must be an ArrayList at runtime for the extra. The tapped index is sent
            // as "index" so the pager opens on that image.
            List<String> images = (List<String>)parent.getTag();
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putStringArrayListExtra(Constant.KEY_URL, (ArrayList<String>) images);
            intent.putExtra("index", position);
            mContext.startActivity(intent);
        }
    };

    /**
     * Set this before binding, since only row 0's favor view is given the value the field holds at
     * bind time.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnAudioClickListener(View.OnClickListener listener) {
        this.mAudioClickListener = listener;
    }

    private View.OnClickListener mPdfClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Post.File attached during binding, which is handed to DocUtils.open.
            final Post.File file = (Post.File) v.getTag();
            DocUtils.open(mContext, file);

        }
    };
}
