package sg.bigo.ads.storage;

import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import sg.bigo.ads.task.TaskRunner;

/**
 * Data kept in a private file as a marshalled {@link Parcel}: {@link #load()} reads it through
 * {@link #onRead(Parcel)} then calls {@link #onLoaded(Context)}; {@link #writeFile(Context)} writes what
 * {@link #onWrite(Parcel)} puts in (to a temporary file first, then renamed).
 */
public abstract class ParcelDataFile {

    protected final Context context;
    /** Set by the subclass once its data is usable. */
    protected volatile boolean ready;
    /** Whether the file existed when it was loaded. */
    protected boolean fileExists;

    protected ParcelDataFile(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract String getFileName();

    public abstract String getName();

    public abstract void onLoaded(Context context);

    public abstract void onWrite(Parcel parcel);

    public abstract void onRead(Parcel parcel);

    private File file(Context context) {
        return new File(context.getFilesDir(), getFileName());
    }

    /** Reads the file (if there is one) and reports it loaded; runs on the calling thread. */
    public final void load() {
        File file = file(context);
        fileExists = file.isFile();
        if (fileExists) {
            byte[] data = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                int off = 0;
                int n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                    off += n;
                }
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.unmarshall(data, 0, off);
                    parcel.setDataPosition(0);
                    onRead(parcel);
                } finally {
                    parcel.recycle();
                }
            } catch (IOException e) {
                Log.w(getName(), "read failed", e);
            }
        }
        onLoaded(context);
    }

    public final synchronized void writeFile(Context context) {
        Parcel parcel = Parcel.obtain();
        try {
            onWrite(parcel);
            File file = file(context);
            File temp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(parcel.marshall());
            }
            if (!temp.renameTo(file)) {
                throw new IOException("rename failed: " + temp);
            }
        } catch (IOException e) {
            Log.w(getName(), "write failed", e);
        } finally {
            parcel.recycle();
        }
    }

    /** Writes the file on the background queue after delayMs. */
    public final void scheduleWrite(long delayMs) {
        TaskRunner.post(1, null, () -> writeFile(context), delayMs);
    }
}
