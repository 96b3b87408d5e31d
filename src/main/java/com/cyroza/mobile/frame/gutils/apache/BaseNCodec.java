/*
 * Encodes or decodes bytes in fixed-size blocks, with subclasses supplying the per-byte alphabet
 * test and the block conversion in processBytes, while this class owns the output buffer kept in a
 * Context. decode creates a fresh Context, passes all input to processBytes, calls it once more to
 * flush, then copies the bytes written but not yet read out through readBuffered. processBytes is
 * expected to call ensureCapacity before writing at pos. getEncodedLength predicts the output size
 * from the block sizes and line settings fixed in the constructor.
 */
package com.cyroza.mobile.frame.gutils.apache;

import java.util.Arrays;

public abstract class BaseNCodec {
   /**
    * Per-call mutable state: pos is where the next output byte goes, readPos is where reading
    * resumes, so pos minus readPos is what available reports; eof makes readBuffered return -1
    * once the buffer has been drained.
    */
   static class Context {
      byte[] buffer;
      int currentLinePos;
      boolean eof;
      int ibitWorkArea;
      long lbitWorkArea;
      int modulus;
      int pos;
      int readPos;

      @Override
      public String toString() {
         Object[] args = new Object[]{this.getClass().getSimpleName(), Arrays.toString(this.buffer), Integer.valueOf(this.currentLinePos), Boolean.valueOf(this.eof), Integer.valueOf(this.ibitWorkArea), Long.valueOf(this.lbitWorkArea), Integer.valueOf(this.modulus), Integer.valueOf(this.pos), Integer.valueOf(this.readPos)};
         return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]", args);
      }
   }

   /**
    * Holds the same value that the four-argument constructor passes as pad.
    */
   @Deprecated
   protected final byte defaultPad = (byte)61;
   private final int encodedBlockSize;
   protected final int lineLength;
   private final int lineSeparatorLength;
   protected final byte pad;
   private final int unencodedBlockSize;

   protected BaseNCodec(int unencodedBlockSize, int encodedBlockSize, int lineLength, int lineSeparatorLength) {
      this(unencodedBlockSize, encodedBlockSize, lineLength, lineSeparatorLength, (byte)61);
   }

   /**
    * Line chunking is enabled only when both lineLength and lineSeparatorLength are positive;
    * otherwise lineLength is stored as 0, which getEncodedLength reads as no line separators.
    */
   protected BaseNCodec(int unencodedBlockSize, int encodedBlockSize, int lineLength, int lineSeparatorLength, byte pad) {
      this.unencodedBlockSize = unencodedBlockSize;
      this.encodedBlockSize = encodedBlockSize;
      byte useChunking;
      if(lineLength > 0 && lineSeparatorLength > 0) {
         useChunking = 1;
      } else {
         useChunking = 0;
      }

      // round the line length down to a whole number of encoded blocks
      if(useChunking != 0) {
         // Example: lineLength 77 with encodedBlockSize 4 gives 77 / 4 = 19, times 4 = 76.
         lineLength = lineLength / encodedBlockSize * encodedBlockSize;
      } else {
         lineLength = 0;
      }

      this.lineLength = lineLength;
      this.lineSeparatorLength = lineSeparatorLength;
      this.pad = pad;
   }

   /**
    * A null buffer counts as empty, because readBuffered drops the buffer once everything has been
    * read.
    */
   int available(BaseNCodec.Context context) {
      int count;
      if(context.buffer != null) {
         count = context.pos - context.readPos;
      } else {
         count = 0;
      }

      return count;
   }

   /**
    * The first call allocates the default size and resets both positions; later calls double the
    * array and copy all of it, so pos and readPos stay valid.
    */
   private byte[] ensureBuffer(BaseNCodec.Context context) {
      if(context.buffer == null) {
         context.buffer = new byte[this.getDefaultBufferSize()];
         context.pos = 0;
         context.readPos = 0;
      } else {
         byte[] grown = new byte[context.buffer.length * 2];
         System.arraycopy(context.buffer, 0, grown, 0, context.buffer.length);
         context.buffer = grown;
      }

      return context.buffer;
   }

   /**
    * Returns a buffer with room for size more bytes after pos, allocating when there is none and
    * growing when the current one is too short.
    */
   protected byte[] ensureCapacity(int size, BaseNCodec.Context context) {
      byte[] result;
      if(context.buffer == null || context.buffer.length < context.pos + size) {
         result = this.ensureBuffer(context);
      } else {
         result = context.buffer;
      }

      return result;
   }

   public byte[] decode(byte[] input) {
      byte[] result;
      if(input != null) {
         // Empty input is returned as is, without running the codec.
         if(input.length == 0) {
            result = input;
         } else {
            BaseNCodec.Context context = new BaseNCodec.Context();
            this.processBytes(input, 0, input.length, context);
            // a negative length signals the end of input
            this.processBytes(input, 0, -1, context);
            // The result is sized to exactly the bytes written and not yet read.
            result = new byte[context.pos - context.readPos];
            this.readBuffered(result, 0, result.length, context);
         }
      } else {
         result = input;
      }

      return result;
   }

   /**
    * Returns true at the first byte that equals pad or is in the alphabet; null or empty input
    * gives false.
    */
   protected boolean containsAlphabetOrPad(byte[] input) {
      boolean notFound = false;
      boolean found;
      if(input == null) {
         found = notFound;
      } else {
         int index = 0;

         while(true) {
            found = notFound;
            if(index >= input.length) {
               break;
            }

            if(this.pad == input[index]) {
               found = true;
               break;
            }

            if(this.isInAlphabet(input[index])) {
               found = true;
               break;
            }

            ++index;
         }
      }

      return found;
   }

   /**
    * Example: unencoded block 3, encoded block 4, 10 input bytes give (10 + 2) / 3 = 4 blocks, so
    * 16 bytes; with lineLength 76 and separator length 2, (76 + 16 - 1) / 76 = 1 separator, so 18.
    * Input must not be null.
    */
   public long getEncodedLength(byte[] input) {
      long blocksLength = (long)this.encodedBlockSize * (long)((input.length + this.unencodedBlockSize - 1) / this.unencodedBlockSize);
      long length = blocksLength;
      if(this.lineLength > 0) {
         length = blocksLength + ((long)this.lineLength + blocksLength - 1L) / (long)this.lineLength * (long)this.lineSeparatorLength;
      }

      return length;
   }

   protected int getDefaultBufferSize() {
      return 8192;
   }

   protected abstract boolean isInAlphabet(byte value);

   abstract void processBytes(byte[] input, int offset, int length, BaseNCodec.Context context);

   /**
    * Copies at most maxLength bytes and advances readPos; once every written byte has been read
    * the buffer is released, so a later call returns -1 if eof is set, else 0.
    */
   int readBuffered(byte[] output, int offset, int maxLength, BaseNCodec.Context context) {
      int count;
      if(context.buffer != null) {
         count = Math.min(this.available(context), maxLength);
         System.arraycopy(context.buffer, context.readPos, output, offset, count);
         context.readPos += count;
         if(context.readPos >= context.pos) {
            context.buffer = null;
         }
      } else if(context.eof) {
         count = -1;
      } else {
         count = 0;
      }

      return count;
   }
}
