/*
 * Binds GroupPostCreateActivity's image list, text input, toolbar and its photo and audio
 * controls. Taps on four image views (photo, audio, audio delete and audio image) go to one
 * onViewClicked(View). The audio text and the audio layout are bound as fields only, with no
 * listeners. unbind sets all nine fields to null and detaches the four listeners, and it throws if
 * called twice.
 */
package com.renleno.org.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class GroupPostCreateActivity_ViewBinding<T extends GroupPostCreateActivity> implements Unbinder {
  protected T target;

  /**
   * One held view per listener; audioText and audioLayout have no listener, so they need no entry
   * here.
   */
  private View photoView;
  private View audioView;
  private View audioDeleteView;
  private View audioImgView;

  public GroupPostCreateActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.images = finder.findRequiredViewAsType(source, R.id.images, "field 'images'", RecyclerView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", EditText.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Each clickable view goes through the same steps: one required lookup, a cast to ImageView
    // for the field, and then the listener on that same view.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'onViewClicked'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.audio, "field 'audio' and method 'onViewClicked'");
    target.audio = finder.castView(view, R.id.audio, "field 'audio'", ImageView.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain field, with no listener.
    target.audioText = finder.findRequiredViewAsType(source, R.id.audio_text, "field 'audioText'", TextView.class);
    view = finder.findRequiredView(source, R.id.audio_delete, "field 'audioDelete' and method 'onViewClicked'");
    target.audioDelete = finder.castView(view, R.id.audio_delete, "field 'audioDelete'", ImageView.class);
    audioDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_img, "field 'audioImg' and method 'onViewClicked'");
    target.audioImg = finder.castView(view, R.id.audio_img, "field 'audioImg'", ImageView.class);
    audioImgView = view;
    // Like the others, this passes the tapped view, so the handler can tell the four controls
    // apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.audioLayout = finder.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.images = null;
    target.text = null;
    target.toolbar = null;
    target.photo = null;
    target.audio = null;
    target.audioText = null;
    target.audioDelete = null;
    target.audioImg = null;
    target.audioLayout = null;

    // Listeners are removed only after every field is cleared, and each removal drops one
    // reference to the captured target.
    photoView.setOnClickListener(null);
    photoView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    audioDeleteView.setOnClickListener(null);
    audioDeleteView = null;
    audioImgView.setOnClickListener(null);
    audioImgView = null;

    // Cleared last, so a second unbind fails the check above.
    this.target = null;
  }
}
