/*
 * Independent static helpers that share no state. They cover theme attribute lookup, toolbar child
 * search, alpha arithmetic on packed colors, input hint propagation, drawable-to-bitmap
 * conversion, permission and app-op checks, little-endian integer reads, waiting on a task object,
 * Kotlin Result failure helpers, colon-joined strings, split APK name derivation, and a combined
 * SHA-256 digest of files. The only internal calls are readUnsignedInt to readUnsignedShort,
 * await2 to getResultOrThrow, and throwIfFailed to rethrow.
 */
package util;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.WithHint;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

import e.r_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

import n5.d_2;
import n5.e_2;
import n5.k_2;

import z.g_2;

public class CommonUtils {

    /**
     * Returns the resolved value's raw data, or the fallback i2 when resolve finds nothing for
     * attribute i in the theme.
     */
    public static int getThemeIntOrDefault(Context context, int i, int i2) {
        TypedValue typedValue = MaterialAttributes.resolve(context, i);
        return typedValue != null ? typedValue.data : i2;
    }

    public static TextView findToolbarTextView(Toolbar toolbar, CharSequence charSequence) {
        // Scans direct children only, not nested ones, and returns the first TextView whose text
        // equals charSequence. TextUtils.equals counts two nulls as equal.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if (TextUtils.equals(textView.getText(), charSequence)) {
                    return textView;
                }
            }
        }
        return null;
    }

    public static int multiplyAlpha(int i, int i2) {
        // Scales only the alpha channel and keeps RGB. For example, alpha 200 with i2 128 gives
        // 200*128/255 = 100 after integer division.
        return ColorUtils.setAlphaComponent(i, (Color.alpha(i) * i2) / 255);
    }

    public static int blendColorWithAlpha(int i, int i2, float f) {
        // The overlay i2 has its alpha scaled by f and rounded, then is composited over i. For
        // example, alpha 255 with f 0.5 rounds 127.5 to 128.
        return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(i2, Math.round(Color.alpha(i2) * f)), i);
    }

    public static int getStyleResource(View view, int i) {
        // When the attribute is missing, the thrown message names the view's canonical class name.
        return MaterialAttributes.resolveOrThrow(view.getContext(), i, view.getClass().getCanonicalName());
    }

    public static InputConnection applyHintText(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // Acts only when there is a connection and the editor has no hint yet, so an existing hint
        // is never replaced. Every path returns the same connection it was given.
        if (inputConnection != null && editorInfo.hintText == null) {
            // Take the hint from the nearest ancestor that provides one
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parent).getHint();
                    return inputConnection;
                }
            }
            return inputConnection;
        }
        return inputConnection;
    }

    // Bits 1 and 2 of mask select the intrinsic width and height; config is not used
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height, Bitmap.Config config, int mask) {
        Bitmap bitmap;
        // For example, mask 3 takes both intrinsic dimensions, and mask 0 keeps the width and
        // height passed in.
        if ((mask & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }
        if ((mask & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }
        // Non-bitmap drawables are drawn into a new ARGB_8888 bitmap. Their bounds are saved, set
        // to the target size for drawing, then restored so the drawable's placement elsewhere is
        // unchanged.
        if (!(drawable instanceof BitmapDrawable)) {
            Rect bounds = drawable.getBounds();
            Intrinsics.checkNotNullExpressionValue(bounds, "bounds");
            int left = bounds.left;
            int top = bounds.top;
            int right = bounds.right;
            int bottom = bounds.bottom;
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(createBitmap));
            drawable.setBounds(left, top, right, bottom);
            Intrinsics.checkNotNullExpressionValue(createBitmap, "bitmap");
            return createBitmap;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        // When the size already matches, the drawable's own bitmap object is returned rather than
        // a new one. Otherwise a filtered, scaled bitmap is created.
        if (width == bitmapDrawable.getBitmap().getWidth() && height == bitmapDrawable.getBitmap().getHeight()) {
            bitmap = bitmapDrawable.getBitmap();
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        } else {
            bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(bitmap, width, height, true)");
        }
        return bitmap;
    }

    // Returns 0 when granted, -1 when the permission is denied, -2 when the app op is not allowed
    public static int checkAppPermission(Context context, String str) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        // checkPermission returns -1 for denied, so any other value counts as granted and goes on
        // to the app-op check.
        if (context.checkPermission(str, myPid, myUid) != -1) {
            // A permission with no app op, or any permission below API 23, counts as granted once
            // the plain permission check passes.
            String op = Build.VERSION.SDK_INT >= 23 ? AppOpsManager.permissionToOp(str) : null;
            if (op == null) {
                return 0;
            }
            // When the context has no package name, the first package of this uid is used. A uid
            // with no packages returns -1.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            int mode;
            if (Process.myUid() == myUid && Objects.equals(context.getPackageName(), packageName)) {
                // On API 29 and later, a second call is made only when the first returns mode 0.
                if (Build.VERSION.SDK_INT >= 29) {
                    AppOpsManager appOpsManager = g_2.a_2.c(context);
                    mode = g_2.a_2.a(appOpsManager, op, Binder.getCallingUid(), packageName);
                    if (mode == 0) {
                        mode = g_2.a_2.a(appOpsManager, op, myUid, g_2.a_2.b(context));
                    }
                } else {
                    mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
                }
            } else {
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }
            // Any non-zero mode is reported as -2.
            return mode != 0 ? -2 : 0;
        }
        return -1;
    }

    public static long readUnsignedInt(byte[] bArr, int i) {
        // Little-endian 32-bit read of bytes i..i+3. The mask is needed because the int shift can
        // go negative: bytes 01 00 00 80 give 0x8000<<16 | 1 as a negative int, and masking turns
        // it into 2147483649.
        return ((readUnsignedShort(bArr, i + 2) << 16) | readUnsignedShort(bArr, i)) & 4294967295L;
    }

    public static int readUnsignedShort(byte[] bArr, int i) {
        // Little-endian 16-bit read. Each byte is masked with 255 to stop sign extension, so bytes
        // 0x34 0x12 give 0x1234 = 4660.
        return ((bArr[i + 1] & 255) << 8) | (bArr[i] & 255);
    }

    public static <ResultT> ResultT await2(k_2 task) throws InterruptedException, ExecutionException {
        Objects.requireNonNull(task, "Task must not be null");
        boolean complete = false;
        // task.c is read under the lock object task.a. If it is true, the result is taken at once
        // without any listener.
        synchronized (task.a) {
            complete = task.c;
        }
        if (complete) {
            return (ResultT) getResultOrThrow(task);
        }
        // The same listener is passed twice through task.b.d, each time followed by task.e(). The
        // thread then waits with no timeout on the CountDownLatch held in the listener's f field.
        r_2 awaitListener = new r_2(13);
        Executor executor = d_2.b;
        task.b.d(new e_2(executor, (n5.b_2) awaitListener));
        task.e();
        task.b.d(new e_2(executor, (n5.a_2) awaitListener));
        task.e();
        ((CountDownLatch) awaitListener.f).await();
        // After the wait, the result is read again through the same path as the fast case.
        return (ResultT) getResultOrThrow(task);
    }

    public static <ResultT> ResultT getResultOrThrow(k_2 task) throws ExecutionException {
        boolean hasException = false;
        // When task.b() is false, task.e is read under the lock and wrapped in an
        // ExecutionException as its cause, which may be null.
        if (task.b()) {
            return (ResultT) task.a();
        }
        Exception exc = null;
        synchronized (task.a) {
            if (task.e != null) {
                hasException = true;
            }
            if (hasException) {
                exc = task.e;
            }
        }
        throw new ExecutionException(exc);
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static final void throwIfFailed(Object obj) {
        try {
            // Only a Kotlin Result.Failure throws. Any other object, including null, returns
            // normally. Passing through rethrow lets checked exceptions escape although no throws
            // clause is declared.
            if (obj instanceof Result.Failure) {
                throw ((Result.Failure) obj).exception;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void appendIdentity(Object obj, StringBuilder sb) {
        String str;
        // For an object, appends the simple name, '{' and the hex identity hash, for example
        // "Foo{1b6d3586". No closing brace is added.
        if (obj == null) {
            str = "null";
        } else {
            String simpleName = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the text after the last '.' of the
            // full name is used, for example "com.x.Outer$1" gives "Outer$1".
            if (simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                int lastIndexOf = simpleName.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1);
                }
            }
            sb.append(simpleName);
            sb.append('{');
            str = Integer.toHexString(System.identityHashCode(obj));
        }
        sb.append(str);
    }

    public static final Object failureResult(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "exception");
        // Produces the boxed failure value that throwIfFailed unwraps and throws.
        return new Result.Failure(th);
    }

    public static String joinPair(String str, String str2) {
        // The capacity is sized exactly. A null str2 is counted and appended as "null", but str
        // must be non-null because its length is read.
        return new StringBuilder(str.length() + 1 + String.valueOf(str2).length())
                .append(str).append(":").append(str2).toString();
    }

    public static String joinTriple(String str, String str2, String str3) {
        return new StringBuilder(str.length() + 2 + String.valueOf(str2).length() + String.valueOf(str3).length())
                .append(str).append(":").append(str2).append(":").append(str3).toString();
    }

    public static String getSplitName(File file) {
        String target = "base-";
        String replacement = "";
        if (file.getName().endsWith(".apk")) {
            // Strips ".apk" and an optional "_digits" suffix. "base-master.apk" and
            // "base-main.apk" both give an empty name.
            String replaceFirst = file.getName().replaceFirst("(_\\d+)?\\.apk", "");
            if (replaceFirst.equals("base-master") || replaceFirst.equals("base-main")) {
                return "";
            }
            // Traced examples: "base-xxhdpi.apk" becomes "config.xxhdpi". "feature-master_2.apk"
            // becomes "feature.config.master", then "feature". "feature-xxhdpi.apk" becomes
            // "feature.config.xxhdpi".
            if (replaceFirst.startsWith("base-")) {
                replacement = "config.";
            } else {
                replaceFirst = replaceFirst.replace("-", ".config.").replace(".config.master", "");
                target = ".config.main";
            }
            return replaceFirst.replace(target, replacement);
        }
        throw new IllegalArgumentException("Non-apk found in splits directory.");
    }

    public static String sha256Base64(List<File> list) throws IOException, NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("SHA256");
        // All files feed one digest in list order, so reordering the list changes the result. Each
        // file is read in 8 KB chunks.
        byte[] bArr = new byte[8192];
        for (File file : list) {
            FileInputStream fileInputStream = new FileInputStream(file);
            while (true) {
                try {
                    int read = fileInputStream.read(bArr);
                    if (read > 0) {
                        instance.update(bArr, 0, read);
                    }
                    // A read of 0 just loops again, and only -1 ends the file. If reading throws,
                    // the stream is closed before the error is rethrown.
                    if (read == -1) {
                        break;
                    }
                } catch (Throwable th) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable unused) {
                    }
                    throw th;
                }
            }
            fileInputStream.close();
        }
        // Flags 11 are NO_PADDING(1) | NO_WRAP(2) | URL_SAFE(8), so the 32-byte digest becomes a
        // single 43-character URL-safe line with no '='.
        return Base64.encodeToString(instance.digest(), 11);
    }
}
