/*
 * Mutable record of a conversation's paging position: a thread id, its size, keys and start
 * positions for the next and previous pages, and a load flag for each direction. copy builds a new
 * instance from an existing one plus replacement values, choosing each field by mask bits. The
 * accessors below expose the same fields under the names other paging code reads. Every field
 * except threadId can be reassigned, and all eight take part in equals and hashCode.
 */
package app.messaging.state;

import app.injection.TextHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ConvLoadResult {
   public final long threadId;
   /**
    * This field and those below it are non-final; changing one after the instance is stored in a
    * hash-based collection changes its hashCode, and the collection can no longer find it.
    */
   public int threadSize;
   /**
    * The only nullable field; equals and hashCode both handle null, and null hashes as 0.
    */
   public Long nextMessKey;
   public long prevMessKey;
   public int nextLoadStartPos;
   public int nextPrevLoadStartPos;
   public boolean loadMoreItems;
   public boolean loadPrevItems;

   public ConvLoadResult(long threadId, int threadSize, Long nextMessKey, long prevMessKey, int nextLoadStartPos, int nextPrevLoadStartPos, boolean loadMoreItems, boolean loadPrevItems) {
      this.threadId = threadId;
      this.threadSize = threadSize;
      this.nextMessKey = nextMessKey;
      this.prevMessKey = prevMessKey;
      this.nextLoadStartPos = nextLoadStartPos;
      this.nextPrevLoadStartPos = nextPrevLoadStartPos;
      this.loadMoreItems = loadMoreItems;
      this.loadPrevItems = loadPrevItems;
   }

   // A set bit in mask keeps the source's value for that field; threadSize always comes from the source
   public static ConvLoadResult copy(ConvLoadResult source, long threadId, Long nextMessKey, long prevMessKey, int nextLoadStartPos, int nextPrevLoadStartPos, boolean loadMoreItems, boolean loadPrevItems, int mask) {
      // Bit values: 1 threadId, 8 prevMessKey, 0x10 nextLoadStartPos, 0x20 nextPrevLoadStartPos,
      // 0x40 loadMoreItems, 0x80 loadPrevItems. nextMessKey is always the argument, because no bit
      // is checked for it. Example: mask 0x18 keeps prevMessKey and nextLoadStartPos from source
      // and takes every other field from the arguments.
      long newThreadId = (mask & 1) != 0 ? source.threadId : threadId;
      int newThreadSize = source.threadSize;
      long newPrevMessKey = (mask & 8) != 0 ? source.prevMessKey : prevMessKey;
      int newNextLoadStartPos = (mask & 0x10) != 0 ? source.nextLoadStartPos : nextLoadStartPos;
      int newNextPrevLoadStartPos = (mask & 0x20) != 0 ? source.nextPrevLoadStartPos : nextPrevLoadStartPos;
      boolean newLoadMoreItems = (mask & 0x40) != 0 ? source.loadMoreItems : loadMoreItems;
      boolean newLoadPrevItems = (mask & 0x80) != 0 ? source.loadPrevItems : loadPrevItems;
      source.getClass();
      // A new object is always returned and source itself is not modified.
      return new ConvLoadResult(newThreadId, newThreadSize, nextMessKey, newPrevMessKey, newNextLoadStartPos, newNextPrevLoadStartPos, newLoadMoreItems, newLoadPrevItems);
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ConvLoadResult)) {
         return false;
      } else {
         ConvLoadResult that = (ConvLoadResult)obj;
         // Fields are compared in declaration order, and the first difference returns false.
         if (this.threadId != that.threadId) {
            return false;
         } else if (this.threadSize != that.threadSize) {
            return false;
         } else if (!Intrinsics.areEqual(this.nextMessKey, that.nextMessKey)) {
            return false;
         } else if (this.prevMessKey != that.prevMessKey) {
            return false;
         } else if (this.nextLoadStartPos != that.nextLoadStartPos) {
            return false;
         } else if (this.nextPrevLoadStartPos != that.nextPrevLoadStartPos) {
            return false;
         } else if (this.loadMoreItems != that.loadMoreItems) {
            return false;
         } else if (this.loadPrevItems != that.loadPrevItems) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The hash takes the fields in the same order as equals, multiplying the running value by 31
      // between fields.
      int hash = Long.hashCode(this.threadId) * 31;
      int size = this.threadSize;
      Long nextKey = this.nextMessKey;
      int keyHash;
      // A null nextMessKey contributes 0. It therefore collides with a key whose hash is 0, but
      // equals still tells them apart.
      if (nextKey != null) {
         keyHash = nextKey.hashCode();
      } else {
         keyHash = 0;
      }

      hash = TextHelpers.hashStepInt(size, hash, 31);
      keyHash = (keyHash + hash) * 31;
      // prevMessKey is a primitive long, so Long.hashCode folds its two halves; for example,
      // prevMessKey 7 adds 7 before the multiply.
      hash = (Long.hashCode(this.prevMessKey) + keyHash) * 31;
      hash = TextHelpers.hashStepInt(this.nextLoadStartPos, hash, 31);
      hash = TextHelpers.hashStepBoolean(TextHelpers.hashStepInt(this.nextPrevLoadStartPos, hash, 31), 31, this.loadMoreItems);
      // loadPrevItems is added last with no further multiply: true adds 1231 and false adds 1237.
      return Boolean.hashCode(this.loadPrevItems) + hash;
   }

   @Override
   public final String toString() {
      long threadId = this.threadId;
      int threadSize = this.threadSize;
      Long nextMessKey = this.nextMessKey;
      long prevMessKey = this.prevMessKey;
      int nextLoadStartPos = this.nextLoadStartPos;
      int nextPrevLoadStartPos = this.nextPrevLoadStartPos;
      boolean loadMoreItems = this.loadMoreItems;
      boolean loadPrevItems = this.loadPrevItems;
      StringBuilder builder = (new StringBuilder("ConvLoadResult(threadId=")).append(threadId).append(", threadSize=").append(threadSize).append(", nextMessKey=").append(nextMessKey).append(", prevMessKey=").append(prevMessKey).append(", nextLoadStartPos=").append(nextLoadStartPos).append(", nextPrevLoadStartPos=").append(nextPrevLoadStartPos).append(", loadMoreItems=").append(loadMoreItems).append(", loadPrevItems=").append(loadPrevItems);
      return builder + ")";
   }

   /** The thread size the paging stages call initialThreadSize. */
   public final int getInitialThreadSize() {
      return this.threadSize;
   }

   /**
    * Writes threadSize, the field that copy always takes from its source, so later copies carry
    * this value.
    */
   public final void setInitialThreadSize(int value) {
      this.threadSize = value;
   }

   /** The previous-page start the paging stages call nextLoadPrevPos. */
   public final int getNextLoadPrevPos() {
      return this.nextPrevLoadStartPos;
   }

   /**
    * Writes the same field that getPrevLoadIndex reads.
    */
   public final void setNextLoadPrevPos(int value) {
      this.nextPrevLoadStartPos = value;
   }

   /** prependMessages' names: the oldest listed mid, the previous-page start and the older-items flag. */
   public final long getPrevMessagePageKey() {
      return this.prevMessKey;
   }

   /**
    * Reads the same field as getNextLoadPrevPos, under a second name.
    */
   public final int getPrevLoadIndex() {
      return this.nextPrevLoadStartPos;
   }

   public final boolean getCachedLoadPrevItems() {
      return this.loadPrevItems;
   }
}
