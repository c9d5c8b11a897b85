/*
 * Opens web addresses for a client that runs as an applet, and loads a few cached definitions. The
 * launchBrowser methods pick a route: the Java Desktop browser first, then a mode number passed to
 * helpers on other classes. The openUrl-style methods each carry out one mode per call. Mode 0
 * runs the Windows shell start command on a character-checked http or https address, mode 1 passes
 * the resolved address to Invoker.invoke with a function name, mode 2 shows it in a new window,
 * and mode 3 replaces the top-level page. These routes read the static applet and osName, which
 * setApplet fills, so it must run first.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

import netscape.javascript.JSObject;

public class AppUtils
   {

   static final int BUFFER_SIZE = 8;
   /**
    * The prefixes 'win' and 'mac' are matched against this case-sensitively; it stays empty until
    * setApplet gets a non-null name, so until then no Windows or macOS branch is taken.
    */
   static String osName = "";
   /**
    * Set by setApplet; modes 1 to 3 resolve addresses against its code base, and while it is null
    * those modes end in a caught exception and return false.
    */
   static Applet applet = null;
   static final int MODE_OPEN = 1;
   static int launchCount;

   /**
    * Returns true when the chosen route started without an exception and false otherwise; a mode
    * outside 0 to 3 throws IllegalArgumentException instead of returning.
    */
   static boolean openUrl(String urlString, int mode, String functionName)
      {
      if (0 == mode)
         {
         try
            {
            // Mode 0 builds a cmd command, so any other OS name falls to the catch and returns
            // false.
            if (!osName.startsWith("win"))
               {
               throw new Exception();
               }

            // Only absolute http or https addresses go on; a relative 'index.html' or a 'file:'
            // address returns false.
            if (!urlString.startsWith("http://") && !urlString.startsWith("https://"))
               {
               throw new Exception();
               }

            // only characters from this whitelist may reach the shell command
            String pattern = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

            // Every character must appear in the whitelist; a single space or double quote rejects
            // the whole address, so the value cannot end the quoted argument in the command below.
            for (int index = 0; index < urlString.length(); ++index)
               {
               if (pattern.indexOf(urlString.charAt(index)) == -1)
                  {
                  throw new Exception();
                  }
               }

            // The quoted "j" fills start's window-title argument, so the quoted address that
            // follows is treated as the target rather than as a title.
            Runtime.getRuntime().exec(new StringBuilder().append("cmd /c start \"j\" \"").append(urlString).append("\"").toString());
            return true;
            }
         catch (Throwable ignored)
            {
            return false;
            }
         }
      else if (1 == mode)
         {
         try
            {
            // A relative 'x.ws' becomes an absolute URL under the code base; success here means
            // the invocation returned a non-null result.
            Object invokeResult = Invoker.invoke(applet, functionName, new Object[]{new URL(applet.getCodeBase(), urlString).toString()}, 387699247);
            return invokeResult != null;
            }
         catch (Throwable ignored)
            {
            return false;
            }
         }
      else if (2 == mode)
         {
         try
            {
            // showDocument returns nothing, so true only means no exception was thrown while
            // resolving or requesting the address.
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), urlString), "_blank");
            return true;
            }
         catch (Exception ignored)
            {
            return false;
            }
         }
      else if (mode == 3)
         {
         try
            {
            // The page's loggedout function is called before navigating; any failure, such as no
            // JavaScript bridge, is ignored so the navigation still runs.
            JSObject nativeWindow = JSObject.getWindow(applet);
            nativeWindow.call("loggedout", null);
            }
         catch (Throwable ignored)
            {
            }

         try
            {
            // '_top' replaces the whole top-level page rather than a frame or a new window.
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), urlString), "_top");
            return true;
            }
         catch (Exception ignored)
            {
            return false;
            }
         }
      else
         {
         // Unknown modes are a caller error and are not caught in this method.
         throw new IllegalArgumentException();
         }
      }

   /**
    * Delegates to TextRange.openUrl with the function name fixed to 'openjs' and the caller's
    * mode, returning that method's result.
    */
   static boolean openUrlViaJs(String urlString, int mode)
      {
      return TextRange.openUrl(urlString, mode, "openjs", -71588071);
      }

   /**
    * Without download permission the address is always shown in place with mode 3. Otherwise the
    * Desktop browser is tried unless securityRestricted. If that route is unsupported or throws,
    * the OS picks the mode: 0 on Windows when unrestricted, 1 on macOS, 2 elsewhere. For example,
    * osName 'windows' with securityRestricted true skips both Desktop and mode 0 and ends in mode
    * 2.
    */
   public static void launchBrowser(String urlString, boolean downloadAllowed, boolean securityRestricted)
      {
      if (downloadAllowed)
         {
         if (!securityRestricted && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
            {
            try
               {
               // A successful browse returns at once; any exception, including a malformed URI,
               // falls through to the mode-based routes.
               Desktop.getDesktop().browse(new URI(urlString));
               return;
               }
            catch (Exception ignored)
               {
               }
            }

         // The helpers' results are ignored, so a route that fails is not retried with another
         // mode.
         if (osName.startsWith("win") && !securityRestricted)
            {
            NamedRefEntry.isOpenJs(urlString, 0, 1669839859);
            }
         else if (osName.startsWith("mac"))
            {
            TextRange.openUrl(urlString, 1, "openjs", -71588071);
            }
         else
            {
            NamedRefEntry.isOpenJs(urlString, 2, 1669839859);
            }
         }
      else
         {
         NamedRefEntry.isOpenJs(urlString, 3, 1669839859);
         }
      }

   /**
    * Takes the same branches with the same calls as launchBrowser, so both give the same outcome
    * for the same arguments.
    */
   public static void launchBrowserAlt(String urlString, boolean downloadAllowed, boolean securityRestricted)
      {
      if (downloadAllowed)
         {
         if (!securityRestricted && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
            {
            try
               {
               Desktop.getDesktop().browse(new URI(urlString));
               return;
               }
            catch (Exception ignored)
               {
               }
            }

         if (osName.startsWith("win") && !securityRestricted)
            {
            NamedRefEntry.isOpenJs(urlString, 0, 1669839859);
            }
         else if (osName.startsWith("mac"))
            {
            TextRange.openUrl(urlString, 1, "openjs", -71588071);
            }
         else
            {
            NamedRefEntry.isOpenJs(urlString, 2, 1669839859);
            }
         }
      else
         {
         NamedRefEntry.isOpenJs(urlString, 3, 1669839859);
         }
      }

   /**
    * Same delegation as openUrlViaJs: TextRange.openUrl with 'openjs' and the caller's mode.
    */
   static boolean openUrlJs(String urlString, int mode)
      {
      return TextRange.openUrl(urlString, mode, "openjs", -71588071);
      }

   /**
    * Same delegation as openUrlViaJs, with the same fixed function name.
    */
   static boolean openUrlJsAlt(String urlString, int mode)
      {
      return TextRange.openUrl(urlString, mode, "openjs", -71588071);
      }

   /**
    * Same four modes, checks and results as openUrl; the calls differ only in the last constant
    * passed to Invoker.invoke in mode 1.
    */
   static boolean openUrlWith(String urlString, int mode, String functionName)
      {
      if (0 == mode)
         {
         try
            {
            if (!osName.startsWith("win"))
               {
               throw new Exception();
               }

            if (!urlString.startsWith("http://") && !urlString.startsWith("https://"))
               {
               throw new Exception();
               }

            String pattern = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

            for (int index = 0; index < urlString.length(); ++index)
               {
               if (pattern.indexOf(urlString.charAt(index)) == -1)
                  {
                  throw new Exception();
                  }
               }

            Runtime.getRuntime().exec(new StringBuilder().append("cmd /c start \"j\" \"").append(urlString).append("\"").toString());
            return true;
            }
         catch (Throwable ignored)
            {
            return false;
            }
         }
      else if (1 == mode)
         {
         try
            {
            // True only when the invoked function gives back a non-null object.
            Object invokeResult = Invoker.invoke(applet, functionName, new Object[]{new URL(applet.getCodeBase(), urlString).toString()}, 1420322912);
            return invokeResult != null;
            }
         catch (Throwable ignored)
            {
            return false;
            }
         }
      else if (2 == mode)
         {
         try
            {
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), urlString), "_blank");
            return true;
            }
         catch (Exception ignored)
            {
            return false;
            }
         }
      else if (mode == 3)
         {
         try
            {
            JSObject nativeWindow = JSObject.getWindow(applet);
            nativeWindow.call("loggedout", null);
            }
         catch (Throwable ignored)
            {
            }

         try
            {
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), urlString), "_top");
            return true;
            }
         catch (Exception ignored)
            {
            return false;
            }
         }
      else
         {
         throw new IllegalArgumentException();
         }
      }

   /**
    * Any attempt to instantiate throws, because every member is static.
    */
   AppUtils() throws Throwable
      {
      throw new Error();
      }

   /**
    * Behaves like openUrl for each mode, with its own constant passed to Invoker.invoke.
    */
   static boolean openUrlEx(String urlString, int mode, String functionName)
      {
      if (0 == mode)
         {
         try
            {
            if (!osName.startsWith("win"))
               {
               throw new Exception();
               }

            if (!urlString.startsWith("http://") && !urlString.startsWith("https://"))
               {
               throw new Exception();
               }

            String pattern = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

            for (int index = 0; index < urlString.length(); ++index)
               {
               if (pattern.indexOf(urlString.charAt(index)) == -1)
                  {
                  throw new Exception();
                  }
               }

            Runtime.getRuntime().exec(new StringBuilder().append("cmd /c start \"j\" \"").append(urlString).append("\"").toString());
            return true;
            }
         catch (Throwable ignored)
            {
            return false;
            }
         }
      else if (1 == mode)
         {
         try
            {
            Object invokeResult = Invoker.invoke(applet, functionName, new Object[]{new URL(applet.getCodeBase(), urlString).toString()}, 546547428);
            return invokeResult != null;
            }
         catch (Throwable ignored)
            {
            return false;
            }
         }
      else if (2 == mode)
         {
         try
            {
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), urlString), "_blank");
            return true;
            }
         catch (Exception ignored)
            {
            return false;
            }
         }
      else if (mode == 3)
         {
         try
            {
            JSObject nativeWindow = JSObject.getWindow(applet);
            nativeWindow.call("loggedout", null);
            }
         catch (Throwable ignored)
            {
            }

         try
            {
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), urlString), "_top");
            return true;
            }
         catch (Exception ignored)
            {
            return false;
            }
         }
      else
         {
         throw new IllegalArgumentException();
         }
      }

   /**
    * Returns a read-write CacheFile for preferences, created with 10000 as its size argument.
    * First it tries 'preferences<name>.dat' under FileCache.baseDirectory if that file exists.
    * Then, unless shared, it tries an existing file under ContentType.cachedName whose name joins
    * the directory, the name and an optional suffix. Otherwise it opens the base file again. A
    * submit of 1 throws IllegalStateException on the paths that reach one of its checks.
    */
   public static CacheFile openPreferences(String preferencesName, String directory, boolean shared, byte submit)
      {
      try
         {
         File preferencesFile = new File(FileCache.baseDirectory, new StringBuilder().append("preferences").append(preferencesName).append(".dat").toString());
         if (preferencesFile.exists())
            {
            if (submit == 1)
               {
               throw new IllegalStateException();
               }

            // An IOException on an existing file is ignored and the search moves on.
            try
               {
               return new CacheFile(preferencesFile, "rw", 10000L);
               }
            catch (IOException ignored)
               {
               }
            }

         // The suffix depends on WidgetGroup.sharedCounter: '_rc' or '_wip' for two particular
         // values, and empty otherwise.
         String suffix = "";
         if (WidgetGroup.sharedCounter * 1413723299 == 33)
            {
            if (submit == 1)
               {
               throw new IllegalStateException();
               }

            suffix = "_rc";
            }
         else if (34 == 1413723299 * WidgetGroup.sharedCounter)
            {
            if (submit == 1)
               {
               throw new IllegalStateException();
               }

            suffix = "_wip";
            }

         File namedFile = new File(ContentType.cachedName, new StringBuilder().append("jagex_").append(directory).append("_preferences").append(preferencesName).append(suffix).append(".dat").toString());
         if (!shared)
            {
            if (submit == 1)
               {
               throw new IllegalStateException();
               }

            if (namedFile.exists())
               {
               if (submit == 1)
                  {
                  throw new IllegalStateException();
                  }

               try
                  {
                  return new CacheFile(namedFile, "rw", 10000L);
                  }
               catch (IOException ignored)
                  {
                  }
               }
            }

         // The last resort opens the base file; an IOException here becomes a RuntimeException,
         // which the outer catch then wraps.
         try
            {
            return new CacheFile(preferencesFile, "rw", 10000L);
            }
         catch (IOException e)
            {
            throw new RuntimeException();
            }
         }
      catch (RuntimeException e)
         {
         // Every runtime exception from this method is rethrown through ErrorWrapper.wrap, with a
         // label string naming the method.
         throw ErrorWrapper.wrap(e, new StringBuilder().append("bd.ao(").append(')').toString());
         }
      }

   /**
    * Returns 2 regardless of its arguments.
    */
   static int resolveMode(int defaultMode, ClientScript clientScript, boolean unused, int extraFlag)
      {
      try
         {
         return 2;
         }
      catch (RuntimeException e)
         {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("bd.bo(").append(')').toString());
         }
      }

   /**
    * Same four modes and results as openUrl, with its own constant for Invoker.invoke in mode 1.
    */
   static boolean openUrlFallback(String urlString, int mode, String functionName)
      {
      if (0 == mode)
         {
         try
            {
            if (!osName.startsWith("win"))
               {
               throw new Exception();
               }

            if (!urlString.startsWith("http://") && !urlString.startsWith("https://"))
               {
               throw new Exception();
               }

            String pattern = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

            for (int index = 0; index < urlString.length(); ++index)
               {
               if (pattern.indexOf(urlString.charAt(index)) == -1)
                  {
                  throw new Exception();
                  }
               }

            Runtime.getRuntime().exec(new StringBuilder().append("cmd /c start \"j\" \"").append(urlString).append("\"").toString());
            return true;
            }
         catch (Throwable ignored)
            {
            return false;
            }
         }
      else if (1 == mode)
         {
         try
            {
            // Success depends only on the invocation returning non-null; a thrown error gives
            // false.
            Object invokeResult = Invoker.invoke(applet, functionName, new Object[]{new URL(applet.getCodeBase(), urlString).toString()}, 189187347);
            return invokeResult != null;
            }
         catch (Throwable ignored)
            {
            return false;
            }
         }
      else if (2 == mode)
         {
         try
            {
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), urlString), "_blank");
            return true;
            }
         catch (Exception ignored)
            {
            return false;
            }
         }
      else if (mode == 3)
         {
         try
            {
            JSObject nativeWindow = JSObject.getWindow(applet);
            nativeWindow.call("loggedout", null);
            }
         catch (Throwable ignored)
            {
            }

         try
            {
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), urlString), "_top");
            return true;
            }
         catch (Exception ignored)
            {
            return false;
            }
         }
      else
         {
         throw new IllegalArgumentException();
         }
      }

   /**
    * Returns an opaque ARGB colour for colorId, or defaultColor. The definition comes from
    * HslColor.cache or, on a miss, from HslColor.loader. A new definition is finalized by
    * applyPending and cached even when the loader gives no bytes, so later lookups of that id skip
    * the loader. A submit of 0 or less throws IllegalStateException on the paths that reach one of
    * its checks.
    */
   static int getColor(int colorId, int defaultColor, byte submit)
      {
      try
         {
         // load the definition from the cache, or decode and cache it
         HslColor cached = (HslColor) LruCache.get(HslColor.cache, colorId);
         HslColor loaded;
         if (cached != null)
            {
            if (submit <= 0)
               {
               throw new IllegalStateException();
               }

            loaded = cached;
            }
         else
            {
            // No bytes leaves a default HslColor, which is still finalized and cached below.
            byte[] bytes = HslColor.loader.getFile(4, colorId, (byte) 0);
            HslColor created = new HslColor();
            if (bytes != null)
               {
               if (submit <= 0)
                  {
                  throw new IllegalStateException();
                  }

               created.readOpcodes(new PacketBuffer2(bytes), colorId, (byte) 30);
               }

            created.applyPending((byte) 26);
            LruCache.put(HslColor.cache, created, colorId);
            loaded = created;
            }

         HslColor color = loaded;
         if (null == color)
            {
            if (submit <= 0)
               {
               throw new IllegalStateException();
               }

            return defaultColor;
            }

         // First choice: the saved hue, saturation and lightness, packed by
         // UpdateOperation.packRegion and adjusted by Model.adjustLightnessClamped with 96 into a
         // palette index.
         if (1188899257 * color.pendingOpcode >= 0)
            {
            if (submit <= 0)
               {
               throw new IllegalStateException();
               }

            int paletteIndex = Model.adjustLightnessClamped(UpdateOperation.packRegion(color.savedHue * 1813568943, color.savedSaturation * -756026487, color.savedLightness * -1827749161, (byte) -1), 96);
            // OR with 0xff000000 sets the alpha byte fully opaque; palette value 0x336699 gives
            // 0xff336699.
            return ColorUtil.palette[paletteIndex] | 0xff000000;
            }

         // Second choice: the colour that the rasterizer's texture loader gives for the
         // definition's seed, converted the same way.
         if (-1608774715 * color.seed >= 0)
            {
            if (submit <= 0)
               {
               throw new IllegalStateException();
               }

            int paletteIndex = Model.adjustLightnessClamped(((TextureSource) ColorUtil.rasterizer.textureLoader).getColor(-1608774715 * color.seed, -1332216667), 96);
            return ColorUtil.palette[paletteIndex] | 0xff000000;
            }

         // One particular sourceId value means no colour, so the caller's default is returned.
         if (16711935 == 723339769 * color.sourceId)
            {
            if (submit <= 0)
               {
               throw new IllegalStateException();
               }

            return defaultColor;
            }

         // Fallback: the definition's own hue, saturation and lightness, converted as in the first
         // branch.
         int paletteIndex = Model.adjustLightnessClamped(UpdateOperation.packRegion(1268256995 * color.hue, 1591346701 * color.saturation, color.lightness * 790799761, (byte) -1), 96);
         return ColorUtil.palette[paletteIndex] | 0xff000000;
         }
      catch (RuntimeException e)
         {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("bd.ay(").append(')').toString());
         }
      }

   /**
    * Stores the applet for the URL modes; a null name keeps the previous osName. Matching is
    * case-sensitive, so the name must start with lower-case 'win' or 'mac' to select those
    * branches.
    */
   public static void setApplet(Applet applet, String damaged)
      {
      AppUtils.applet = applet;
      if (null != damaged)
         {
         osName = damaged;
         }

      }

   /**
    * Returns the shared definition when imageId indexes a filled slot of
    * MapElementDefinition.instances. A negative, out-of-range or empty id gets a new
    * MapElementDefinition(imageId), which this method does not store. A submit of 2 or more throws
    * IllegalStateException for any non-negative id, and the catch wraps it.
    */
   public static MapElementDefinition getImage(int imageId, byte submit)
      {
      try
         {
         if (imageId >= 0)
            {
            if (submit >= 2)
               {
               throw new IllegalStateException();
               }

            if (imageId < MapElementDefinition.instances.length)
               {
               if (submit >= 2)
                  {
                  throw new IllegalStateException();
                  }

               if (null != MapElementDefinition.instances[imageId])
                  {
                  return MapElementDefinition.instances[imageId];
                  }
               }
            }

         return new MapElementDefinition(imageId);
         }
      catch (RuntimeException e)
         {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("bd.ah(").append(')').toString());
         }
      }
   }
