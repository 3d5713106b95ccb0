/*
 * Decides whether the app is running on an emulator and reports the outcome to the
 * document-detector screen. The SensorHub passed as secondArg supplies the context, the logger,
 * the flags and the reference tables. Checks run in a fixed order: Build fields, then telephony,
 * property, file and process probes, then installed packages, then two single-property tests. The
 * first check that fires sets a reason string and skips the rest. The verdict is logged, sent to
 * analytics when positive, and given to the InfoDialogListener in firstArg, which may close the
 * activity.
 */
package app.tasks2;

import app.dialog.InfoDialogListener;

import app.sensors.SensorHub;
import emulator.SignatureEntry;

import app.integrity.SideSheetState;

import androidx.core.content.ContextCompat;

import app.strings.StringDecoder;

import app.errors.ErrorInfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.controller.emulator.analytics.BuildPropInfoEvent;
import com.dorlemex.documentdetector.controller.emulator.analytics.EmulatorDetectionEvent;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;

import app.analytics.AnalyticsTracker;

import app.analytics.EventDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Carries two untyped arguments, and the switch in run() casts them according to taskType.
 */
public final class MultiTaskRunnable implements Runnable {

    /**
     * Picks the branch in run(); only 3 does any work, and any other value makes run() return at
     * once.
     */
    public final int taskType;
    /**
     * For taskType 3 this is an InfoDialogListener, or null, and it is read only after the checks
     * finish.
     */
    public Object firstArg;
    /**
     * For taskType 3 this must be a non-null SensorHub, since the checks read its context, flags
     * and tables.
     */
    public Object secondArg;

    /**
     * Stores the arguments in reverse of their parameter order, so callers must pass the SensorHub
     * first and the listener second; the boolean is not stored.
     */
    public MultiTaskRunnable(Object secondArg, Object firstArg, int taskType, boolean flag) {
        this.taskType = taskType;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 3:
                SensorHub checker = (SensorHub) this.secondArg;
                // Dereferencing the hub here makes a null secondArg fail with NullPointerException
                // before any probe runs.
                checker.getClass();
                String[] table = StringDecoder.primaryTable;
                // This reason is kept as the final reason only when no check fires.
                String defaultReason = StringDecoder.decodeString(-197206909957342L, table);
                String product = Build.PRODUCT;
                String manufacturer = Build.MANUFACTURER;
                String brand = Build.BRAND;
                String device = Build.DEVICE;
                String model = Build.MODEL;
                String hardware = Build.HARDWARE;
                String fingerprint = Build.FINGERPRINT;
                // Writes one log line that joins the seven Build values with decoded separators,
                // so the raw inputs are on record before any comparison.
                checker.log(StringDecoder.decodeString(-185004907869406L, table) + product
                        + StringDecoder.decodeString(-185073627346142L, table) + manufacturer
                        + StringDecoder.decodeString(-185185296495838L, table) + brand
                        + StringDecoder.decodeString(-185266900874462L, table) + device
                        + StringDecoder.decodeString(-186435131978974L, table) + model
                        + StringDecoder.decodeString(-186499556488414L, table) + hardware
                        + StringDecoder.decodeString(-186559686030558L, table) + fingerprint);
                Context context = checker.context;
                // Eight system properties are read through the hub's helper using the app context,
                // and the results go only into the analytics event below.
                String systemProperty0 = SensorHub.getSystemProperty(context, StringDecoder.decodeString(-198272061846750L, table));
                String systemProperty1 = SensorHub.getSystemProperty(context, StringDecoder.decodeString(-198327896421598L, table));
                String systemProperty2 = SensorHub.getSystemProperty(context, StringDecoder.decodeString(-198405205832926L, table));
                String systemProperty3 = SensorHub.getSystemProperty(context, StringDecoder.decodeString(-199620681577694L, table));
                String systemProperty4 = SensorHub.getSystemProperty(context, StringDecoder.decodeString(-199697990989022L, table));
                String systemProperty5 = SensorHub.getSystemProperty(context, StringDecoder.decodeString(-199706580923614L, table));
                String systemProperty6 = SensorHub.getSystemProperty(context, StringDecoder.decodeString(-199809660138718L, table));
                String systemProperty7 = SensorHub.getSystemProperty(context, StringDecoder.decodeString(-199895559484638L, table));
                BuildPropInfoEvent propEvent = new BuildPropInfoEvent(systemProperty0, systemProperty1, systemProperty2, systemProperty3, systemProperty4, systemProperty5, systemProperty6, systemProperty7);
                EventDefinition buildPropDefinition = EventDefinition.BUILD_PROP_INFO;
                // The event that is logged is a second BuildPropInfoEvent built from the first
                // one's getters, not the one built from the raw properties.
                BuildPropInfoEvent propEventCopy = new BuildPropInfoEvent(propEvent.getBuildModel(), propEvent.getBuildHost(), propEvent.getCpuABI(), propEvent.getBuildUser(), propEvent.getBuildTags(), propEvent.getBuildManufacture(), propEvent.getBuildHardware(), propEvent.getBuildFingerprint());
                AnalyticsTracker.logEvent(buildPropDefinition, propEventCopy);
                // Short-circuit OR over Build fields, so evaluation stops at the first hit. Some
                // fields are lowercased before contains, others need an exact equals or a prefix.
                boolean matchesBuild = fingerprint.startsWith(StringDecoder.decodeString(-200002933667038L, table))
                        || model.contains(StringDecoder.decodeString(-200037293405406L, table))
                        || model.toLowerCase().contains(StringDecoder.decodeString(-200067358176478L, table))
                        || model.contains(StringDecoder.decodeString(-200101717914846L, table))
                        || model.contains(StringDecoder.decodeString(-199023681123550L, table))
                        || manufacturer.contains(StringDecoder.decodeString(-199118170404062L, table))
                        || hardware.equals(StringDecoder.decodeString(-199216954651870L, table))
                        || hardware.equals(StringDecoder.decodeString(-199238429488350L, table))
                        || product.equals(StringDecoder.decodeString(-199285674128606L, table))
                        || product.equals(StringDecoder.decodeString(-199268494259422L, table))
                        || product.equals(StringDecoder.decodeString(-199350098638046L, table))
                        || product.equals(StringDecoder.decodeString(-199384458376414L, table))
                        || Build.BOARD.toLowerCase().contains(StringDecoder.decodeString(-199418818114782L, table))
                        || Build.BOOTLOADER.toLowerCase().contains(StringDecoder.decodeString(-199401638245598L, table))
                        || hardware.toLowerCase().contains(StringDecoder.decodeString(-199453177853150L, table))
                        || product.toLowerCase().contains(StringDecoder.decodeString(-199435997983966L, table))
                        || Build.SERIAL.toLowerCase().contains(StringDecoder.decodeString(-199487537591518L, table))
                        || Build.HOST.equals(StringDecoder.decodeString(-199470357722334L, table));
                boolean detected;
                // With no Build hit, a brand-prefix plus device-prefix pair still counts as a hit;
                // if that pair also fails, detection falls to a single exact test on the product
                // name.
                if (!matchesBuild && !(brand.startsWith(StringDecoder.decodeString(-199509012427998L, table))
                        && device.startsWith(StringDecoder.decodeString(-199543372166366L, table)))) {
                    detected = StringDecoder.decodeString(-200677243532510L, table).equals(product);
                } else {
                    detected = true;
                }
                // Logs the verdict of the Build-field stage before the later stages can change it.
                checker.log(StringDecoder.decodeString(-198508285048030L, table) + detected);
                // Each later stage overwrites the reason only when it flips detected to true, so
                // the reason always names the first stage that fired.
                String reason = detected ? StringDecoder.decodeString(-198598479361246L, table) : defaultReason;
                if (!detected) {
                    // Telephony, property, file and process checks; any hit marks the device as detected
                    checks:
                    {
                        found:
                        {
                            String hitMessage;
                            withMessage:
                            {
                                // A result of 0 from checkSelfPermission is PERMISSION_GRANTED;
                                // the telephony probes also need the hub's checkTelephony flag
                                // and, below, a system feature to be present.
                                if (ContextCompat.checkSelfPermission(context, StringDecoder.decodeString(-200965006341342L, table)) == 0 && checker.checkTelephony) {
                                    boolean hasSystemFeature = context.getPackageManager().hasSystemFeature(StringDecoder.decodeString(-184811634341086L, table));
                                    checker.log(StringDecoder.decodeString(-184893238719710L, table) + hasSystemFeature);
                                    if (hasSystemFeature) {
                                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(-201085265425630L, table));
                                        try {
                                            // Each telephony probe has its own try, so an
                                            // exception from one is logged and the next probe
                                            // still runs; a failed probe never counts as a hit.
                                            String line1Number = telephonyManager.getLine1Number();
                                            for (String phoneNumber : SensorHub.phoneNumbers) {
                                                // equalsIgnoreCase returns false for a null
                                                // argument, so a null line number can never match a
                                                // table entry.
                                                if (phoneNumber.equalsIgnoreCase(line1Number)) {
                                                    checker.log(StringDecoder.decodeString(-201128215098590L, table));
                                                    // Leaving through found skips the hitMessage log,
                                                    // because this probe has already logged its own
                                                    // message, and sets detected.
                                                    break found;
                                                }
                                            }
                                        } catch (Exception unused) {
                                            checker.log(StringDecoder.decodeString(-200166142424286L, table));
                                        }
                                        TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(-200380890789086L, table));
                                        try {
                                            String deviceId = telephonyManager2.getDeviceId();
                                            for (String knownDeviceId : SensorHub.deviceIds) {
                                                if (knownDeviceId.equalsIgnoreCase(deviceId)) {
                                                    checker.log(StringDecoder.decodeString(-200355120985310L, table));
                                                    break found;
                                                }
                                            }
                                        } catch (Exception unused2) {
                                            checker.log(StringDecoder.decodeString(-200509739807966L, table));
                                        }
                                        TelephonyManager telephonyManager3 = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(-201776755160286L, table));
                                        try {
                                            String subscriberId = telephonyManager3.getSubscriberId();
                                            for (String knownSubscriberId : SensorHub.subscriberIds) {
                                                if (knownSubscriberId.equalsIgnoreCase(subscriberId)) {
                                                    checker.log(StringDecoder.decodeString(-201819704833246L, table));
                                                    break found;
                                                }
                                            }
                                        } catch (Exception unused3) {
                                            checker.log(StringDecoder.decodeString(-201918489081054L, table));
                                        }
                                        // Of the telephony probes, only the operator-name test
                                        // exits through withMessage, so it is the only one whose
                                        // message is logged at the end of the found block.
                                        if (((TelephonyManager) context.getSystemService(StringDecoder.decodeString(-202137532413150L, table))).getNetworkOperatorName().equalsIgnoreCase(StringDecoder.decodeString(-202111762609374L, table))) {
                                            hitMessage = StringDecoder.decodeString(-202146122347742L, table);
                                            break withMessage;
                                        }
                                    }
                                }
                                // If any of these three property tables matches, control skips the
                                // file and process probes and reaches the break found below, which
                                // marks the device detected.
                                if (!checker.matchesAny(StringDecoder.decodeString(-200758847911134L, table), SensorHub.primaryPropertyValues)
                                        && !checker.matchesAny(StringDecoder.decodeString(-200745963009246L, table), SensorHub.secondaryPropertyValues)
                                        && !checker.matchesAny(StringDecoder.decodeString(-200784617714910L, table), SensorHub.tertiaryPropertyValues)) {
                                    // Only two files are examined, and each is skipped if it is
                                    // missing or unreadable.
                                    File[] files = {new File(StringDecoder.decodeString(-201218409411806L, table)), new File(StringDecoder.decodeString(-201347258430686L, table))};
                                    for (File file : files) {
                                        if (file.exists() && file.canRead()) {
                                            // At most one read of up to 1024 bytes is scanned. If
                                            // the read throws, the zero-filled buffer is still
                                            // scanned, and a signature then matches only when it
                                            // is empty.
                                            byte[] bytes = new byte[1024];
                                            try {
                                                InputStream stream = new FileInputStream(file);
                                                stream.read(bytes);
                                                stream.close();
                                            } catch (Exception e4) {
                                                e4.printStackTrace();
                                            }
                                            // The bytes are decoded with the platform default
                                            // charset; the unread tail stays as NUL characters and
                                            // cannot make a non-empty signature match.
                                            String content = new String(bytes);
                                            for (String signature : SensorHub.fileSignatures) {
                                                if (content.contains(signature)) {
                                                    hitMessage = StringDecoder.decodeString(-201355848365278L, table);
                                                    break withMessage;
                                                }
                                            }
                                        }
                                    }
                                    // A match in the fallback table also lands on the break found
                                    // below, giving a positive result.
                                    if (!checker.matchesAny(StringDecoder.decodeString(-200767437845726L, table), SensorHub.fallbackPropertyValues)) {
                                        // The process probe runs only with a permission granted;
                                        // without it, control goes straight to the signature
                                        // count.
                                        if (ContextCompat.checkSelfPermission(context, StringDecoder.decodeString(-201708035683550L, table)) == 0) {
                                            String[] commandLine = {StringDecoder.decodeString(-185369980089566L, table)};
                                            StringBuilder output = new StringBuilder();
                                            try {
                                                // Runs one decoded command in a decoded working
                                                // directory, with stderr merged into stdout so that
                                                // both feed the same text.
                                                ProcessBuilder processBuilder = new ProcessBuilder(commandLine);
                                                processBuilder.directory(new File(StringDecoder.decodeString(-185417224729822L, table)));
                                                processBuilder.redirectErrorStream(true);
                                                InputStream inputStream = processBuilder.start().getInputStream();
                                                byte[] buffer = new byte[1024];
                                                // Every chunk is appended as a full 1024-byte
                                                // string. Any exception is swallowed, leaving output
                                                // empty or partial, and an empty output skips the
                                                // scan.
                                                while (inputStream.read(buffer) != -1) {
                                                    output.append(new String(buffer));
                                                }
                                                inputStream.close();
                                            } catch (Exception unused4) {
                                            }
                                            String outputText = output.toString();
                                            checker.log(StringDecoder.decodeString(-185507419043038L, table) + outputText);
                                            if (!TextUtils.isEmpty(outputText)) {
                                                for (String line : outputText.split(StringDecoder.decodeString(-185576138519774L, table))) {
                                                    // A line counts as a hit only when it holds one of
                                                    // three decoded needles together with a fourth one.
                                                    if ((line.contains(StringDecoder.decodeString(-185567548585182L, table)) || line.contains(StringDecoder.decodeString(-185610498258142L, table)) || line.contains(StringDecoder.decodeString(-185584728454366L, table))) && line.contains(StringDecoder.decodeString(-185623383160030L, table))) {
                                                        checker.log(StringDecoder.decodeString(-185649152963806L, table));
                                                        break found;
                                                    }
                                                }
                                            }
                                        }
                                        // Counts how many reference entries look present: an entry
                                        // with a null expected value needs only the property to
                                        // exist, and otherwise the property must contain the
                                        // expected text.
                                        int signatureMatches = 0;
                                        for (SignatureEntry entry : SensorHub.propertySignatures) {
                                            String propertyValue = SensorHub.getSystemProperty(context, entry.property);
                                            String expected = entry.expected;
                                            if (expected == null && propertyValue != null) {
                                                signatureMatches++;
                                            } else if (expected != null && propertyValue != null && propertyValue.contains(expected)) {
                                                signatureMatches++;
                                            }
                                        }
                                        // The count alone never decides. For example, with 5 of 7
                                        // entries satisfied the threshold is met, yet a confirming
                                        // table match is still needed; with 4 the confirming test
                                        // is not even run.
                                        if (signatureMatches >= 5) {
                                            checker.log(StringDecoder.decodeString(-201622136337630L, table));
                                            if (checker.matchesAny(StringDecoder.decodeString(-200810387518686L, table), SensorHub.confirmingPropertyValues)) {
                                                break found;
                                            }
                                        }
                                        // The only way through this block that leaves detected
                                        // false, because every earlier exit falls into the
                                        // detected = true below.
                                        detected = false;
                                        break checks;
                                    }
                                }
                                // Reached when one of the three primary tables or the fallback
                                // table matched.
                                break found;
                            }
                            // Logged only for exits through withMessage, which are the
                            // operator-name and file-signature hits.
                            checker.log(hitMessage);
                        }
                        detected = true;
                    }
                    // Logs the result of the combined telephony, property, file and process stage,
                    // including a false result.
                    checker.log(StringDecoder.decodeString(-198615659230430L, table) + detected);
                    if (detected) {
                        reason = StringDecoder.decodeString(-198684378707166L, table);
                    }
                }
                if (!detected) {
                    // The package stage is skipped when the hub's list is empty. A package counts
                    // only if it has a launch intent that resolves to at least one activity under
                    // flag 65536, which is PackageManager.MATCH_DEFAULT_ONLY.
                    ArrayList packageNames = checker.packageNames;
                    if (!packageNames.isEmpty()) {
                        PackageManager packageManager = context.getPackageManager();
                        Iterator it = packageNames.iterator();
                        while (it.hasNext()) {
                            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage((String) it.next());
                            if (launchIntentForPackage != null && !packageManager.queryIntentActivities(launchIntentForPackage, 65536).isEmpty()) {
                                // Stops at the first package that resolves; the rest of the list
                                // is not checked.
                                detected = true;
                                break;
                            }
                        }
                    }
                    checker.log(StringDecoder.decodeString(-198748803216606L, table) + detected);
                    if (detected) {
                        reason = StringDecoder.decodeString(-198869062300894L, table);
                    }
                }
                if (!detected) {
                    // Only the first entry of extraSignatures is tested, and the array must have
                    // at least one element.
                    SignatureEntry firstSignature = SensorHub.extraSignatures[0];
                    String firstValue = SensorHub.getSystemProperty(context, firstSignature.property);
                    // A missing property, where getSystemProperty gives null, means no hit;
                    // otherwise the property must contain the expected text.
                    detected = firstValue != null && firstValue.contains(firstSignature.expected);
                    checker.log(StringDecoder.decodeString(-198920601908446L, table) + detected);
                    if (detected) {
                        reason = StringDecoder.decodeString(-197924169495774L, table);
                    }
                }
                if (!detected) {
                    String expectedValue = StringDecoder.decodeString(-198027248710878L, table);
                    // Calling equals on the decoded constant means a null property simply counts
                    // as not equal. Only then is the HOST prefix tested; if the property matches,
                    // detected stays false.
                    if (!expectedValue.equals(SensorHub.getSystemProperty(context, StringDecoder.decodeString(-200861927126238L, table)))) {
                        detected = Build.HOST.startsWith(StringDecoder.decodeString(-198083083285726L, table));
                    }
                    checker.log(StringDecoder.decodeString(-198057313481950L, table) + detected);
                    if (detected) {
                        reason = StringDecoder.decodeString(-198173277598942L, table);
                    }
                }
                // Logs the final reason, whether it is the default one or a reason set by a stage.
                checker.log(StringDecoder.decodeString(-198237702108382L, table).concat(reason));
                if (detected) {
                    // Analytics gets an event only on a positive result, and the event carries the
                    // reason string.
                    AnalyticsTracker.logEvent(EventDefinition.EMULATOR_DETECTION, new EmulatorDetectionEvent(reason));
                }
                String resultMessage = StringDecoder.decodeString(-197752370803934L, table) + detected;
                // The debug copy of the verdict is sent to Logcat with SensorHub's class name as
                // the tag, and only when the hub's debugLogging flag is set.
                if (checker.debugLogging) {
                    Log.d(SensorHub.class.getName(), resultMessage);
                }
                InfoDialogListener listener = (InfoDialogListener) this.firstArg;
                if (listener != null) {
                    // The listener's target is cast to SideSheetState to reach the detector
                    // configuration and the hosting activity.
                    SideSheetState holder = (SideSheetState) listener.getTarget();
                    if (detected) {
                        // On detection, the activity is given a result with code 100 unless the
                        // detector's isFlagS1() returns true. If no listener is set, the result is only
                        // logged.
                        if (!((DocumentDetector) holder.getDetector()).isFlagS1()) {
                            DocumentDetectorActivity activity = (DocumentDetectorActivity) holder.getActivity();
                            // The error message is loaded from an app string resource on the
                            // activity itself, and the activity closes through finishWithResult
                            // with no second argument.
                            activity.finishWithResult(new DocumentDetectorResult(new ErrorInfo(activity.getString(2131951888), 100)), null);
                            return;
                        }
                        return;
                    }
                    // On a negative result the holder is only dereferenced, which throws
                    // NullPointerException if the target is null; otherwise nothing is done for
                    // the caller.
                    holder.getClass();
                    return;
                }
                return;
        }
    }
}
