/*
 * Fetches one person's image and decodes the Base64 reply into a Bitmap whose larger side is
 * brought down near maxSize. The constructor queues a single action that posts the serialized
 * PostFetchImage as form field "data", tagged with the request's group and pfi.id as index. When
 * that action finishes, onActionComplete reads only the image bounds first, picks a power-of-two
 * sample size from them, then decodes for real. The bitmap is attached to the action, which
 * becomes the content action. A transport error, a non-JSON reply or a server error in the message
 * is copied onto the action, and false is returned.
 */
package com.dalrinex.base.people.runnables;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.dalrinex.base.core.ErrorCode;
import com.dalrinex.base.core.Request;
import com.dalrinex.base.core.loaders.LoaderAction;
import com.dalrinex.base.core.loaders.LoaderRunnable;
import com.dalrinex.base.core.message.MobileMessage;
import com.dalrinex.base.core.objects.post.PostFetchImage;

public class PersonImageFetchRunnable extends LoaderRunnable {

    /**
     * Pixel bound for the larger image side; images already within it on both sides are decoded at
     * full size.
     */
    private final int maxSize;

    public PersonImageFetchRunnable(PostFetchImage pfi, int maxSize) {
        setActionGroup(Request.PERSON_IMAGE_FETCH.getGroup());
        setIndex(pfi.id);
        this.maxSize = maxSize;

        LoaderAction la = new LoaderAction(Request.PERSON_IMAGE_FETCH);
        la.addFormValue("data", MobileMessage.createWithDataToJSON(pfi));
        addAction(la);
    }

    @Override
    protected boolean onBeginProcess() {
        return true;
    }

    @Override
    protected boolean onActionComplete(LoaderAction action) {
        if (action.hasNoError() && action.isContentJSON()) {
            MobileMessage m = MobileMessage.createFromContent(action.getContentString());
            if (m.hasError()) {
                action.setError(m.error);
                return false;
            } else {
                // An empty or missing data string skips decoding entirely and still ends in true,
                // with no bitmap and no content action set.
                if (m.data != null && m.data.length() > 0) {
                    byte[] decodedString = Base64.decode(m.data, Base64.DEFAULT);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds the decoder returns no bitmap and only fills
                    // outWidth and outHeight, so the full pixels are not held just to measure the
                    // image.
                    options.inJustDecodeBounds = true;
                    options.inMutable = true;
                    BitmapFactory.decodeByteArray(decodedString,0,decodedString.length, options);

                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inMutable = true;

                    // Example: a 1000x600 image with maxSize 400 gives ceil(1000/400) = 3, rounded up
                    // to inSampleSize 4, since the decoder rounds other values down to a power of two.
                    if (options.outHeight > maxSize || options.outWidth > maxSize) {
                        // Downsample so that the larger side fits within maxSize (sample size rounded up)
                        if (options.outHeight > options.outWidth) {
                            // A square image takes the else branch, which gives the same value.
                            options2.inSampleSize = (int)Math.ceil(options.outHeight/(double)maxSize);
                        } else {
                            options2.inSampleSize = (int)Math.ceil(options.outWidth/(double)maxSize);
                        }
                        // Doubling minus one before highestOneBit rounds up to a power of two, but
                        // leaves exact powers alone: 4 gives 7, whose highest bit is 4, and 1
                        // stays 1.
                        options2.inSampleSize = Integer.highestOneBit(options2.inSampleSize * 2 - 1);
                    }

                    Bitmap bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options2);
                    action.setObject(bm);
                    setContentAction(action);
                }
            }
        } else {
            action.setError(ErrorCode.NO_DATA.getCode());
            return false;
        }

        return true;
    }
    @Override
    protected void onEndProcess() {
    }
}
