/*
 * Combines several loaders so they act as one. reevaluateBuffer and isLoading go to every loader,
 * and the two position queries return the smallest position any loader reports. continueLoading
 * keeps advancing the loaders that are furthest behind until a full round makes no progress.
 * Long.MIN_VALUE marks a loader with no position to report and is skipped when taking minimums.
 */
package unnamed;

public final class CompositeLoader implements SequenceLoader {
   public final SequenceLoader[] loaders;

   public CompositeLoader(SequenceLoader[] loaders) {
      this.loaders = loaders;
   }

   @Override
   public final void reevaluateBuffer(long position) {
      SequenceLoader[] loaders = this.loaders;
      int count = loaders.length;

      for(int index = 0; index < count; ++index) {
         loaders[index].reevaluateBuffer(position);
      }

   }

   @Override
   public final long getBufferedPosition() {
      // Example: loaders reporting 500, Long.MIN_VALUE and 300 give 300. If every loader reports
      // Long.MIN_VALUE, or the array is empty, the start value survives and is turned into
      // Long.MIN_VALUE.
      long minPosition = Long.MAX_VALUE;
      SequenceLoader[] loaders = this.loaders;
      int count = loaders.length;

      for(int index = 0; index < count; ++index) {
         long position = loaders[index].getBufferedPosition();
         if(position != Long.MIN_VALUE) {
            minPosition = Math.min(minPosition, position);
         }
      }

      if(minPosition == Long.MAX_VALUE) {
         minPosition = Long.MIN_VALUE;
      }

      return minPosition;
   }

   @Override
   public final long getNextLoadPosition() {
      long minPosition = Long.MAX_VALUE;
      SequenceLoader[] loaders = this.loaders;
      int count = loaders.length;

      for(int index = 0; index < count; ++index) {
         long position = loaders[index].getNextLoadPosition();
         if(position != Long.MIN_VALUE) {
            minPosition = Math.min(minPosition, position);
         }
      }

      if(minPosition == Long.MAX_VALUE) {
         minPosition = Long.MIN_VALUE;
      }

      return minPosition;
   }

   @Override
   public final boolean continueLoading(LoadingInfo info) {
      boolean madeProgress = false;

      boolean progressThisRound;
      do {
         // Recomputed every round because continuing a loader moves its next load position; once
         // no loader has one, the loop stops.
         long nextLoadPosition = this.getNextLoadPosition();
         if(nextLoadPosition == Long.MIN_VALUE) {
            break;
         }

         progressThisRound = false;
         SequenceLoader[] loaders = this.loaders;
         int count = loaders.length;

         for(int index = 0; index < count; ++index) {
            SequenceLoader loader = loaders[index];
            long loaderNextPosition = loader.getNextLoadPosition();
            // A loader that is behind the playback position also gets to continue.
            boolean isBehind = loaderNextPosition != Long.MIN_VALUE && loaderNextPosition <= info.playbackPosition;
            // Only loaders at the overall minimum, or at or behind playback, continue. Example:
            // next positions 100 and 200 with playback at 150 let only the first loader load this
            // round.
            if(loaderNextPosition == nextLoadPosition || isBehind) {
               // The non-short-circuit |= still calls continueLoading on each selected loader
               // after an earlier one has made progress.
               progressThisRound |= loader.continueLoading(info);
            }
         }

         madeProgress |= progressThisRound;
      } while(progressThisRound);

      return madeProgress;
   }

   @Override
   public final boolean isLoading() {
      SequenceLoader[] loaders = this.loaders;
      int count = loaders.length;

      for(int index = 0; index < count; ++index) {
         if(loaders[index].isLoading()) {
            return true;
         }
      }

      return false;
   }
}
