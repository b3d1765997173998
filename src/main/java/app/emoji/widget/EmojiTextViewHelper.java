/*
 * Keeps a TextView's input filters and transformation method in step with an emoji on/off flag.
 * When isEnabled is true the constructor uses EnabledTextViewDelegate directly. Otherwise it uses
 * DisabledTextViewDelegate, which forwards to an inner EnabledTextViewDelegate only while
 * EmojiCompat is configured and passes values through untouched before that. Callers route their
 * filter arrays and transformation methods through applyFilters and wrapTransformationMethod, and
 * setEmojiSpanIndicatorEnabled flips the flag and rewrites both on the view.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import app.util.Preconditions;

public final class EmojiTextViewHelper {
  private final EmojiTextViewHelper.TextViewHelperDelegate mHelper;
  
  private static class DisabledTextViewDelegate extends EmojiTextViewHelper.TextViewHelperDelegate {
    private final EmojiTextViewHelper.EnabledTextViewDelegate helper;

    /**
     * While EmojiCompat is unconfigured the array comes back unchanged; after that the inner
     * delegate adds or removes its filter.
     */
    InputFilter[] applyFilters(InputFilter[] inputFilterArr) {
      InputFilter[] filters;
      if(this.shouldBypassEmoji()) {
        filters = inputFilterArr;
      } else {
        filters = this.helper.applyFilters(inputFilterArr);
      }

      return filters;
    }

    /**
     * Reports the inner flag even while bypassing, so it can read true while nothing has been
     * applied to the view.
     */
    @Override
    public boolean isEnabled() {
      return this.helper.isEnabled();
    }

    /**
     * Ignored entirely while EmojiCompat is unconfigured.
     */
    void setEnabled(boolean isEnabled) {
      if(!this.shouldBypassEmoji()) {
        this.helper.setEnabled(isEnabled);
      }
    }

    /**
     * Before configuration only the flag is recorded and the view is left alone, so later filter
     * and transformation calls follow that value; after configuration the inner delegate also
     * updates the view.
     */
    void setEmojiSpanIndicatorEnabled(boolean emojiPanelOn) {

      if(this.shouldBypassEmoji()) {
        this.helper.setEnabledUnchecked(emojiPanelOn);
      } else {
        this.helper.setEmojiSpanIndicatorEnabled(emojiPanelOn);
      }
    }

    @Override
    TransformationMethod wrapTransformationMethod(TransformationMethod tmethod) {
      TransformationMethod method;
      if(this.shouldBypassEmoji()) {
        method = tmethod;
      } else {
        method = this.helper.wrapTransformationMethod(tmethod);
      }

      return method;
    }

    DisabledTextViewDelegate(TextView tv) {
      this.helper = new EmojiTextViewHelper.EnabledTextViewDelegate(tv);
    }

    /**
     * True when EmojiCompat has not been configured; it is checked on every call, so behavior
     * switches as soon as configuration happens.
     */
    private boolean shouldBypassEmoji() {
      boolean isInitialized;
      if(!EmojiCompat.isConfigured()) {
        isInitialized = true;
      } else {
        isInitialized = false;
      }

      return isInitialized;
    }
  }

  private static class EnabledTextViewDelegate extends EmojiTextViewHelper.TextViewHelperDelegate {
    /**
     * One instance per delegate; addEmojiFilter detects it by identity.
     */
    private final EmojiInputFilter emojiFilter;
    private boolean enabled;
    private final TextView textView;

    EnabledTextViewDelegate(TextView textView) {
      this.textView = textView;
      // Starts on, so a new delegate adds its filter and wraps transformations until told
      // otherwise.
      this.enabled = true;
      this.emojiFilter = new EmojiInputFilter(textView);
    }

    /**
     * Returns the same array when this delegate's filter is already present; otherwise a copy one
     * longer with the filter last, so [A, B] becomes [A, B, emoji].
     */
    private InputFilter[] addEmojiFilter(InputFilter[] inputFilters) {
      int length = inputFilters.length;

      int filterCount;
      for(filterCount = 0; filterCount < length; ++filterCount) {
        if(inputFilters[filterCount] == this.emojiFilter) {
          return inputFilters;
        }
      }

      InputFilter[] newFilters = new InputFilter[inputFilters.length+1];
      System.arraycopy(inputFilters, 0, newFilters, 0, length);
      newFilters[length] = this.emojiFilter;
      inputFilters = newFilters;

      return inputFilters;
    }

    /**
     * Maps array index to filter for every EmojiInputFilter, including ones from other helpers,
     * not only this delegate's.
     */
    private SparseArray<InputFilter> collectEmojiFilters(InputFilter[] inputFilters) {
      SparseArray<InputFilter> emojiFilters = new SparseArray(1);

      for(int filterCount = 0; filterCount < inputFilters.length; ++filterCount) {
        InputFilter filter = inputFilters[filterCount];
        if(filter instanceof EmojiInputFilter) {
          emojiFilters.put(filterCount, filter);
        }
      }

      return emojiFilters;
    }

    /**
     * Drops every index found by collectEmojiFilters and keeps the order: [A, E, B] gives the map
     * {1: E}, a new array of length 3 - 1 = 2, and [A, B]. With no emoji filters the original
     * array is returned.
     */
    private InputFilter[] removeEmojiFilters(InputFilter[] inputFilters) {
      SparseArray emojiFilters = this.collectEmojiFilters(inputFilters);
      InputFilter[] newFilters;
      if(emojiFilters.size() == 0) {
        newFilters = inputFilters;
      } else {
        int filterCount = inputFilters.length;
        InputFilter[] newInputFilters = new InputFilter[inputFilters.length - emojiFilters.size()];
        int nFilters = 0;

        for(int ndx = 0; ndx < filterCount; ++ndx) {
          if(emojiFilters.indexOfKey(ndx) < 0) {
            newInputFilters[nFilters] = inputFilters[ndx];
            nFilters++;
          }
        }

        newFilters = newInputFilters;
      }

      return newFilters;
    }

    /**
     * Returns the wrapped original of an EmojiTransformationMethod, otherwise the argument itself.
     */
    private TransformationMethod unwrapTransformationMethod(TransformationMethod tmethod) {
      TransformationMethod method = tmethod;
      if(tmethod instanceof EmojiTransformationMethod) {
        method = ((EmojiTransformationMethod)tmethod).getOriginalTransformationMethod();
      }

      return method;
    }

    /**
     * Rebuilds the filters from the view's current ones, so filters set elsewhere are kept.
     */
    private void applyFiltersToView() {
      InputFilter[] inputfilters = this.textView.getFilters();
      InputFilter[] newFilters = this.applyFilters(inputfilters);
      this.textView.setFilters(newFilters);
    }

    public boolean isEnabled() {
      return this.enabled;
    }

    InputFilter[] applyFilters(InputFilter[] inputFilters) {
      InputFilter[] filters;
      if(!this.enabled) {
        filters = this.removeEmojiFilters(inputFilters);
      } else {
        filters = this.addEmojiFilter(inputFilters);
      }

      return filters;
    }

    /**
     * Leaves EmojiTransformationMethod and PasswordTransformationMethod untouched; anything else,
     * null included, is wrapped in a new EmojiTransformationMethod.
     */
    private TransformationMethod wrapTransformationMethod2(TransformationMethod tmethod) {
      TransformationMethod method = tmethod;
      if(!(tmethod instanceof EmojiTransformationMethod)) {
        if(tmethod instanceof PasswordTransformationMethod) {
          method = tmethod;
        } else {
          method = new EmojiTransformationMethod(tmethod);
        }
      }

      return method;
    }

    /**
     * Does not change the flag; true only reruns updateTransformation with the current flag, and
     * false does nothing.
     */
    void setEnabled(boolean isEnabled) {
      if(isEnabled) {
        this.updateTransformation();
      }

    }

    /**
     * The flag is set first so that both the transformation and the filters follow the new value.
     */
    void setEmojiSpanIndicatorEnabled(boolean emojiPanelOn) {
      this.enabled = emojiPanelOn;
      this.updateTransformation();
      this.applyFiltersToView();
    }

    TransformationMethod wrapTransformationMethod(TransformationMethod tmethod) {
      if(this.enabled) {
        tmethod = this.wrapTransformationMethod2(tmethod);
      } else {
        tmethod = this.unwrapTransformationMethod(tmethod);
      }

      return tmethod;
    }

    /**
     * Wraps or unwraps whatever transformation the view currently holds, depending on the flag.
     */
    void updateTransformation() {

      TransformationMethod method;
      method = this.wrapTransformationMethod(this.textView.getTransformationMethod());
      this.textView.setTransformationMethod(method);
    }

    /**
     * Sets the flag without touching the view; the next applyFilters or wrapTransformationMethod
     * call picks it up.
     */
    void setEnabledUnchecked(boolean enabled) {
      this.enabled = enabled;
    }


  }

  abstract static class TextViewHelperDelegate {
    TextViewHelperDelegate() {
    }

    abstract InputFilter[] applyFilters(InputFilter[] filters);

    public abstract boolean isEnabled();

    abstract void setEnabled(boolean enabled);

    abstract void setEmojiSpanIndicatorEnabled(boolean enabled);

    abstract TransformationMethod wrapTransformationMethod(TransformationMethod method);
  }

  public TransformationMethod wrapTransformationMethod(TransformationMethod tmethod) {
    return this.mHelper.wrapTransformationMethod(tmethod);
  }
  
  public InputFilter[] applyFilters(InputFilter[] filters) {
    return this.mHelper.applyFilters(filters);
  }

  public boolean isEnabled() {
    return this.mHelper.isEnabled();
  }

  public void setEnabled(boolean isEnabled) {
    this.mHelper.setEnabled(isEnabled);
  }

  public void setEmojiSpanIndicatorEnabled(boolean emojiPanelOn) {
    this.mHelper.setEmojiSpanIndicatorEnabled(emojiPanelOn);
  }

  public EmojiTextViewHelper(TextView tview, boolean isEnabled) {
    Preconditions.checkNotNull(tview, "textView cannot be null");
    if(!isEnabled) {
      this.mHelper = new EmojiTextViewHelper.DisabledTextViewDelegate(tview);
    } else {
      this.mHelper = new EmojiTextViewHelper.EnabledTextViewDelegate(tview);
    }

  }
}
