/*
 * Wraps app-private file access through the Context. openReader and openWriter open a named file
 * inside buffered data streams, readBytes and writeBytes move byte arrays, and closeReader and
 * closeWriter close the streams. Each open must come before its matching read or write and close.
 * The reader stream is static, so readBytes needs no instance, but all instances share one stream.
 * IOExceptions are printed and swallowed rather than thrown.
 */
package com.veldario.CeramicDestroyer.board;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveStorage {
   /**
    * Because this field is static, a later openReader on any instance replaces the stream that an
    * earlier one opened.
    */
   private static DataInputStream inputStream = null;
   private File file = null;
   private int available = 0;
   private DataOutputStream outputStream = null;
   private int writeCount = 0;

   /**
    * Reads up to buffer.length bytes without returning the count, so on a short file the tail of
    * buffer keeps its old contents.
    */
   public static void readBytes(byte[] buffer) {
      try {
         inputStream.read(buffer);
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public final void closeReader() {
      this.available = 0;

      try {
         inputStream.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public final boolean openReader(Context context, String fileName) {
      boolean opened = true;

      try {
         FileInputStream fileStream = context.openFileInput(fileName);
         inputStream = new DataInputStream(new BufferedInputStream(fileStream));
         // Records the byte count the stream reports right after opening; closeReader sets it back
         // to 0.
         this.available = inputStream.available();
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         // A missing file makes openReader return false.
         opened = false;
      } catch (IOException e) {
         e.printStackTrace();
         return opened;
      }

      return opened;
   }

   public final void closeWriter() {
      this.writeCount = 0;

      try {
         // Closing the DataOutputStream also flushes the BufferedOutputStream, so buffered bytes
         // reach the file here at the latest.
         this.outputStream.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public final void writeBytes(byte[] buffer) {
      try {
         this.outputStream.write(buffer);
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * The file is private to the app. Returns false if the file cannot be created.
    */
   public final boolean openWriter(Context context, String fileName) {
      boolean opened = true;

      try {
         FileOutputStream fileStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
         BufferedOutputStream bufferedStream = new BufferedOutputStream(fileStream);
         this.outputStream = new DataOutputStream(bufferedStream);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         opened = false;
      }

      return opened;
   }
}
