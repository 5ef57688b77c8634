// Stand-in for ExpandableTextView (com.ctetin:expandabletextviewlibrary), written from the app's calls:
// post text cut to a few lines that end in a "全文" link which shows it all; the two-argument setContent
// puts the university logo (an image URL) in front of the text.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 4;
    private static final String ELLIPSIS = "… ", MORE = "全文";
    private boolean needExpend = true;
    private boolean expanded;
    private String content = "";
    private Drawable logo;
    private CustomTarget<Drawable> logoTarget;
    /** Where the "全文" link starts in the shown text, or -1 when the text is shown whole. */
    private int moreStart = -1;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether long text is cut to a few lines (with the link that expands it). */
    public void setNeedExpend(boolean needExpend) {
        this.needExpend = needExpend;
        render();
    }

    public void setContent(String content) {
        setContent(content, null);
    }

    /** Shows [content] collapsed, after the image at [universityLogo] when one is given. */
    public void setContent(String content, String universityLogo) {
        this.content = content == null ? "" : content;
        expanded = false;
        logo = null;
        if (logoTarget != null) Glide.with(this).clear(logoTarget);
        logoTarget = null;
        if (universityLogo != null && !universityLogo.isEmpty()) {
            int size = getLineHeight();
            logoTarget = Glide.with(this).load(universityLogo).into(new CustomTarget<Drawable>(size, size) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    resource.setBounds(0, 0, size, size);
                    logo = resource;
                    render();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    logo = null;
                    render();
                }
            });
        }
        render();
    }

    private void render() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (logo != null) text.append("\uFFFC ").setSpan(new ImageSpan(logo, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, 0);
        text.append(content);
        moreStart = -1;
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (needExpend && !expanded && width > 0) {
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).setIncludePad(getIncludeFontPadding()).build();
            if (layout.getLineCount() > COLLAPSED_LINES) {
                // Cut the last shown line until the link fits after it.
                int start = layout.getLineStart(COLLAPSED_LINES - 1), end = layout.getLineEnd(COLLAPSED_LINES - 1);
                float suffix = getPaint().measureText(ELLIPSIS + MORE);
                while (end > start && (text.charAt(end - 1) == '\n' || getPaint().measureText(text, start, end) + suffix > width)) end--;
                text.delete(end, text.length()).append(ELLIPSIS);
                moreStart = text.length();
                ColorStateList link = getLinkTextColors();
                text.append(MORE).setSpan(new ForegroundColorSpan(link != null ? link.getDefaultColor() : getCurrentTextColor()),
                        moreStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) post(this::render);
    }

    /** A tap on the link expands the text; other touches go on as for a plain TextView. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Layout layout = getLayout();
        if (moreStart < 0 || layout == null || !isEnabled()) return super.onTouchEvent(event);
        int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop());
        if (line < layout.getLineCount() - 1 || layout.getOffsetForHorizontal(line, event.getX() - getTotalPaddingLeft()) < moreStart) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            expanded = true;
            render();
        }
        return true;
    }
}
