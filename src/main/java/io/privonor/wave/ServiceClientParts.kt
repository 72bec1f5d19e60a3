package io.privonor.wave

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import java.util.concurrent.LinkedBlockingQueue

/** Writes ServiceClient's request objects: each field is a header int, (size << 16) | id, and its value. */
object ParcelWriter {
    /** A size of 0xFFFF or more writes 0xFFFF0000 | id and a length slot that the caller fills in later. */
    @JvmStatic
    fun writeHeader(parcel: Parcel, id: Int, size: Int) {
        if (size >= 0xFFFF) {
            parcel.writeInt(-0x10000 or id)
            parcel.writeInt(0)
        } else {
            parcel.writeInt((size shl 16) or id)
        }
    }

    /** A null value writes nothing. */
    @JvmStatic
    fun writeString(parcel: Parcel, id: Int, value: String?) {
        if (value == null) return
        writeHeader(parcel, id, 0xFFFF)
        val start = parcel.dataPosition()
        parcel.writeString(value)
        val end = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }
}

/** The service binder handed to onServiceConnected. */
class QueueServiceConnection : ServiceConnection {
    @JvmField val queue = LinkedBlockingQueue<IBinder>()

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        binder?.let { queue.offer(it) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {}
}

/** Receives the query binder the service calls back with. */
class BinderCallback : Binder() {
    @JvmField val queue = LinkedBlockingQueue<IBinder>()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code !in FIRST_CALL_TRANSACTION..LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
        data.readStrongBinder()?.let { queue.offer(it) }
        return true
    }
}

/** What the query service answers: the call's code and the bundle it carries. */
class QueryResult(@JvmField val code: Int, @JvmField val data: Bundle?)

/** Receives the query service's answer. */
class ResultCallback : Binder() {
    @JvmField val queue = LinkedBlockingQueue<QueryResult>()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code !in FIRST_CALL_TRANSACTION..LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
        queue.offer(QueryResult(code, data.readBundle(javaClass.classLoader)))
        return true
    }
}
