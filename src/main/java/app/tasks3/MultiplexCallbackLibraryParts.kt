package app.tasks3

import A6.H_2
import android.database.Cursor
import android.hardware.camera2.CaptureRequest
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import com.google.android.gms.tasks.Task
import java.util.Collections
import app.tasks3.d_2
import app.tasks3.l_2
import app.camera.C_2
import app.camera.X_2
import app.camera.l0_2
import app.camera.v_2
import app.camera.z_2
import x.B_2
import x.V_2
import x.Z_2
import x.g0_2
import x.h0_2
import x.i0_2
import y.D_2
import y.E_2
import y.J_2
import y.L_2
import y.n_2
import y.u_2

// Library branches moved out of MultiplexCallback (CameraX camera2 and image readers, datatransport event store).
// One instance serves one of several callbacks; kind selects which body runs.
class MultiplexCallbackLibraryParts(val target: Any?, val kind: Int) : o4.b_2, n4.h_2, h5.d_2, O.j_2, D_2, B_2 {

    /**
     * Column 0 is read as the id and column 1 as the body; every row is reported to the store as
     * MESSAGE_TOO_OLD.
     */
    override fun apply_2(input: Any?): Any? {
        val cursor = input as Cursor
        val store = target as n4.j_2
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val body = cursor.getString(1)
            store.t(id, j4.c_2.MESSAGE_TOO_OLD, body)
        }
        return null
    }

    /**
     * Every entry returned for V5.j_2(25) is passed on with 1 and false.
     */
    override fun a(): Any? {
        val initializer = target as l_2
        for (entry in (initializer.b as n4.j_2).i(V5.j_2(25)) as Iterable<g4.i_2>) {
            initializer.c.a(entry, 1, false)
        }
        return null
    }


    override fun e(surface: i0_2) {
        val listener = target as B_2
        listener.e(surface)
    }

    override fun g(reader: E_2) {
        when (kind) {
            8 -> {
                val collector = target as l0_2
                val image: V_2? = reader.f()
                // A reader with no image available adds nothing.
                if (image != null) {
                    collector.a.add(image)
                }
            }
            16 -> {
                val completer = target as O.i_2
                try {
                    val image = reader.f()
                    if (image != null) {
                        // When the completer does not take the image, it is closed here so it is
                        // not left open.
                        if (!completer.a(image)) {
                            image.close()
                        }
                    } else {
                        // Fails the completer rather than leaving it pending when no image is
                        // available.
                        completer.b(IllegalStateException("Unable to acquire image"))
                    }
                } catch (ex: IllegalStateException) {
                    completer.b(ex)
                }
            }
            17 -> {
                val metadataReader = target as Z_2
                // Once d is set, no further images are taken.
                synchronized(metadataReader.a) {
                    if (!metadataReader.d) {
                        var count = 0
                        var image: V_2?
                        // Drains available images until none is left or the reader's limit is reached.
                        do {
                            // A failed acquire ends the drain just as an empty reader does.
                            image = try {
                                reader.j()
                            } catch (ex: IllegalStateException) {
                                val tag: String = Y4.e_2.I("MetadataImageReader")
                                if (Y4.e_2.w(3, tag)) {
                                    Log.d(tag, "Failed to acquire next image.", ex)
                                }
                                null
                            }
                            if (image != null) {
                                count += 1
                                metadataReader.i.put(image.o().d(), image)
                                metadataReader.m()
                            }
                        } while (image != null && count < reader.i())
                    }
                }
            }
            else -> {
                val imageReader = target as h0_2
                synchronized(imageReader.k) {
                    imageReader.g(reader)
                }
            }
        }
    }

    /**
     * Each branch stores or hands on the completer and returns a label naming the operation.
     */
    override fun n(completer: O.i_2): Any? {
        when (kind) {
            3 -> {
                val session = target as r.j_2
                session.b.execute(d_2(1, session, completer))
                return "updateSessionConfigAsync"
            }
            4 -> {
                val controller = target as v_2
                val cameraCaptureState: X_2 = controller.a.g
                if (!cameraCaptureState.d) {
                    // The completer fails at once, yet controller.b.b is still set below.
                    completer.b(H_2("Camera is not active."))
                } else {
                    val captureConfigBuilder: n_2 = n_2()
                    captureConfigBuilder.c = cameraCaptureState.m
                    captureConfigBuilder.e = true
                    val mutableOptionsBundle: J_2 = J_2.b()
                    // Value 1 is CONTROL_AE_PRECAPTURE_TRIGGER_START.
                    mutableOptionsBundle.g(q.a_2.U(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), 1)
                    captureConfigBuilder.c(q.a_2(L_2.a(mutableOptionsBundle), 21))
                    captureConfigBuilder.b(z_2(completer, 2))
                    cameraCaptureState.a.q(Collections.singletonList(captureConfigBuilder.d()))
                }
                controller.b.b = true
                return "AePreCapture"
            }
            5 -> {
                val waiter = target as C_2
                waiter.a = completer
                return "waitFor3AResult"
            }
            6 -> {
                val torch = target as app.camera.D_2
                torch.a.i.b(completer, true)
                return "TorchOn"
            }
            10 -> {
                val waiter = target as v.d_2
                waiter.d = completer
                return "WaitForRepeatingRequestStart[$waiter]"
            }
            18 -> {
                val imageReader = target as g0_2
                val name: Any = "ProcessingImageReader-close"
                // Set under imageReader.a so code holding that lock sees the completer.
                synchronized(imageReader.a) { imageReader.k = completer }
                return name
            }
            else -> {
                val surface = target as u_2
                synchronized(surface.a) { surface.d = completer }
                return "DeferrableSurface-termination($surface)"
            }
        }
    }

}
