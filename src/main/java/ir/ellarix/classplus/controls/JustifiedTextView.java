/*
 * Lays text out as justified lines and draws it. Any change of text, size or typeface requests a
 * new layout: onMeasure calls breakLines to fill mLines for the width inside the padding, then
 * sizes the view from the line count. onDraw only reads mLines, so it relies on a measure pass
 * having run since the last change. Paragraphs are split at newlines, and each one picks its
 * direction once, from its first strong character.
 */
package ir.ellarix.classplus.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import ir.ellarix.classplus.util.UtilFont;

import java.util.ArrayList;

/**
 * Draws its text justified: every line of a paragraph but the last is stretched to the full width
 * by widening the gaps between words. A paragraph that starts with right-to-left (Persian) text
 * is laid out from the right edge.
 */
public class JustifiedTextView extends View {

    /** One laid-out line: its words, and whether it ends its paragraph. */
    private static class Line {
        String[] words;
        boolean last;
        /**
         * Set the same for every line of a paragraph; onDraw then runs that line's words leftwards
         * from the right edge.
         */
        boolean rtl;
    }

    /**
     * breakLines and onDraw both measure words with this paint, and every setter requests a layout
     * after changing it, so line breaks follow.
     */
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Line> mLines = new ArrayList<Line>();
    private String mText = "";

    public JustifiedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JustifiedTextView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Only textColor is read from the layout, falling back to black; the size always starts at
        // 14sp until setTextSize changes it.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.textColor });
        mPaint.setColor(a.getColor(0, Color.BLACK));
        a.recycle();
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        if (!isInEditMode())
            mPaint.setTypeface(UtilFont.getfont(context, UtilFont.DefaultFonts));
    }

    public void setText(String text) {
        mText = text;
        // The line count, and so the height, depends on the text, so a redraw alone would not be
        // enough.
        requestLayout();
        invalidate();
    }

    public void setTextSize(int unit, float size) {
        mPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        mPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Lines are broken here rather than in onDraw because the height depends on how many lines
        // the text needs.
        breakLines(width - getPaddingLeft() - getPaddingRight());
        // For example, three lines at 20px spacing with 8px top and bottom padding give 76px,
        // which resolveSize then fits to the parent's limit.
        int height = Math.round(mLines.size() * lineHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float lineHeight() {
        return mPaint.getFontSpacing();
    }

    /** Fills mLines greedily: each line takes as many words as fit in the given width. */
    private void breakLines(int available) {
        mLines.clear();
        float space = mPaint.measureText(" ");
        for (String paragraph : mText.split("\n")) {
            // Trimming first keeps a leading blank from becoming an empty first word; an empty
            // paragraph still yields one empty word, so a blank line keeps its height.
            String[] words = paragraph.trim().split("\\s+");
            boolean rtl = isRtl(paragraph);
            int start = 0;
            while (start < words.length) {
                // A line always takes its first word, even one wider than the space, so start
                // always advances.
                int end = start + 1;
                float used = mPaint.measureText(words[start]);
                while (end < words.length) {
                    // With 100px free, a 5px space and words 40, 30 and 30 wide: 40+5+30=75 fits,
                    // 75+5+30=110 does not, so the line holds two words.
                    float next = used + space + mPaint.measureText(words[end]);
                    if (next > available)
                        break;
                    used = next;
                    end++;
                }
                Line line = new Line();
                line.words = new String[end - start];
                System.arraycopy(words, start, line.words, 0, end - start);
                line.last = end == words.length;
                line.rtl = rtl;
                mLines.add(line);
                start = end;
            }
        }
    }

    /** True when the first letter with a direction is right-to-left (Persian, Arabic). */
    private static boolean isRtl(String paragraph) {
        // Digits and punctuation are not strong, so a number followed by Persian words counts as
        // right-to-left; with no strong letter at all the paragraph is left-to-right.
        for (int i = 0; i < paragraph.length(); i++) {
            byte d = Character.getDirectionality(paragraph.charAt(i));
            if (d == Character.DIRECTIONALITY_LEFT_TO_RIGHT)
                return false;
            if (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC)
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        float space = mPaint.measureText(" ");
        // Ascent is negative, so the first baseline sits one ascent below the top padding.
        float baseline = getPaddingTop() - mPaint.getFontMetrics().ascent;
        for (Line line : mLines) {
            float[] widths = new float[line.words.length];
            float total = 0;
            for (int i = 0; i < widths.length; i++) {
                widths[i] = mPaint.measureText(line.words[i]);
                total += widths[i];
            }
            // The last line of a paragraph keeps plain spaces; the others share out the leftover
            // width between their gaps.
            float gap = line.last || widths.length == 1 ? space : (available - total) / (widths.length - 1);
            // With 100px free and words 40 and 30 wide, the gap is 30px, so the second word ends
            // exactly at the far edge.
            float x = line.rtl ? getWidth() - getPaddingRight() : getPaddingLeft();
            for (int i = 0; i < widths.length; i++) {
                // Each word's right end is placed at x, so the first word is the rightmost.
                if (line.rtl) {
                    x -= widths[i];
                    canvas.drawText(line.words[i], x, baseline, mPaint);
                    x -= gap;
                } else {
                    canvas.drawText(line.words[i], x, baseline, mPaint);
                    x += widths[i] + gap;
                }
            }
            // This is the same step onMeasure used for the height.
            baseline += lineHeight();
        }
    }
}
