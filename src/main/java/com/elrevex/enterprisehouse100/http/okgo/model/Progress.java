/*
 * Tracks how many bytes of a body have been written and what fraction of the total that is.
 */
package com.elrevex.enterprisehouse100.http.okgo.model;

import java.io.Serializable;

/**
 * Upload progress of a request body.
 */
public class Progress implements Serializable {
    public long totalSize = -1;
    public long currentSize;
    public float fraction;

    public interface ProgressUpdateAction {
        void update(Progress progress);
    }

    public static Progress changeProgress(Progress progress, long writeSize, ProgressUpdateAction action) {
        progress.currentSize += writeSize;
        // With the default total of -1, or a total of 0, the fraction stays 0. For example, 250
        // bytes written of 1000 gives 0.25.
        progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
        if (action != null) {
            action.update(progress);
        }
        return progress;
    }
}
