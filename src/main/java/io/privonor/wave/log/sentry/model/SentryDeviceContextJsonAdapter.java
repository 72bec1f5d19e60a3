/*
 * Converts a device-context object to and from a flat JSON object with 25 snake_case keys.
 * readJson walks the object once and matches each key to its index in the options table. It stores
 * each value in a local variable, checks the three required fields, and passes all 25 values to
 * the SentryDeviceContext constructor. writeJson writes every key in the same fixed order, handing
 * each getter's value to its adapter even when that value is null. The seven field adapters are
 * fetched once in the constructor, and fields of the same type share one adapter in both
 * directions.
 */
package io.privonor.wave.log.sentry.model;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonAnnotations;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;

import kotlin.collections.SetsKt;

public final class SentryDeviceContextJsonAdapter extends JsonAdapter {
    public SentryDeviceContextJsonAdapter(BuiltAdapters adapters) {
        // readJson's null and missing checks are what make name required; its adapter is requested
        // for the same String type that family uses.
        this.nameAdapter = adapters.adapter(String.class, SetsKt.emptySet(), "name");
        // The adapter fetched under the label "family" serves all ten optional string fields:
        // family, model, model_id, arch, manufacturer, screen_resolution, boot_time, timezone,
        // language and device_type.
        this.stringAdapter = adapters.adapter(String.class, SetsKt.emptySet(), "family");
        this.batteryLevelAdapter = adapters.adapter(Double.class, SetsKt.emptySet(), "batteryLevel");
        // Integer.TYPE is primitive int, and only the two screen pixel fields use it; readJson
        // rejects them when null or absent. processorCount gets its own boxed Integer adapter so
        // that it can stay null.
        this.intAdapter = adapters.adapter(Integer.TYPE, SetsKt.emptySet(), "screenHeightPixels");
        // Shared by online, charging and simulator, which are all nullable Booleans.
        this.onlineAdapter = adapters.adapter(Boolean.class, SetsKt.emptySet(), "online");
        // Shared by the seven Long fields from memory_size through external_free_storage, each of
        // which may be null.
        this.memorySizeAdapter = adapters.adapter(Long.class, SetsKt.emptySet(), "memorySize");
        this.processorCountAdapter = adapters.adapter(Integer.class, SetsKt.emptySet(), "processorCount");
    }

    /**
     * The position of each name here is the index selectName returns, and these indices are the
     * case labels in readJson: name is 0x00 and device_type is 0x18. Inserting or reordering a
     * name means renumbering those cases.
     */
    private final JsonOptions options = JsonOptions.of("name", "family", "model", "model_id", "arch", "battery_level", "manufacturer", "screen_resolution", "screen_height_pixels", "screen_width_pixels", "online", "charging", "simulator", "memory_size", "free_memory", "usable_memory", "storage_size", "free_storage", "external_storage_size", "external_free_storage", "boot_time", "timezone", "language", "processor_count", "device_type");

    private final JsonAdapter nameAdapter;

    private final JsonAdapter stringAdapter;

    private final JsonAdapter batteryLevelAdapter;

    private final JsonAdapter intAdapter;

    private final JsonAdapter onlineAdapter;

    private final JsonAdapter memorySizeAdapter;

    private final JsonAdapter processorCountAdapter;

    @Override
    public final String toString() {
        return Strings.get(41, "GeneratedJsonAdapter(SentryDeviceContext)");
    }

    @Override
    public final Object readJson(JsonReader reader) {
        // Every local starts as null, so a key absent from the JSON reaches the constructor as
        // null; only the three required fields are checked afterwards.
        reader.beginObject();
        String name = null;
        String family = null;
        String model = null;
        String modelId = null;
        String arch = null;
        Double batteryLevel = null;
        String manufacturer = null;
        String screenResolution = null;
        Integer screenHeightPixels = null;
        Integer screenWidthPixels = null;
        Boolean online = null;
        Boolean charging = null;
        Boolean simulator = null;
        Long memorySize = null;
        Long freeMemory = null;
        Long usableMemory = null;
        Long storageSize = null;
        Long freeStorage = null;
        Long externalStorageSize = null;
        Long externalFreeStorage = null;
        String bootTime = null;
        String timezone = null;
        String language = null;
        Integer processorCount = null;
        String deviceType = null;

        // Loops until the object has no more members, so key order in the input does not matter
        // and a repeated key overwrites the earlier value.
        while (true) {
            if (!reader.hasNext()) {
                break;
            }
            // Unlisted keys come back as -1 and are handled by the last case.
            switch (reader.selectName(options)) {
                case 0x00:
                    name = (String) nameAdapter.readJson(reader);
                    // An explicit JSON null for name fails here at once; the error carries both
                    // the property name and the JSON key.
                    if (name == null) throw JsonAnnotations.unexpectedNull("name", "name", reader);
                    break;
                case 0x01:
                    family = (String) stringAdapter.readJson(reader);
                    break;
                case 0x02:
                    model = (String) stringAdapter.readJson(reader);
                    break;
                case 0x03:
                    modelId = (String) stringAdapter.readJson(reader);
                    break;
                case 0x04:
                    arch = (String) stringAdapter.readJson(reader);
                    break;
                case 0x05:
                    batteryLevel = (Double) batteryLevelAdapter.readJson(reader);
                    break;
                case 0x06:
                    manufacturer = (String) stringAdapter.readJson(reader);
                    break;
                case 0x07:
                    screenResolution = (String) stringAdapter.readJson(reader);
                    break;
                case 0x08:
                    // {"screen_height_pixels": null} throws here, while a missing key is caught
                    // after the loop; either way the value is non-null by the time the primitive
                    // getter pairs with it.
                    screenHeightPixels = (Integer) intAdapter.readJson(reader);
                    if (screenHeightPixels == null)
                        throw JsonAnnotations.unexpectedNull("screenHeightPixels", "screen_height_pixels", reader);
                    break;
                case 0x09:
                    screenWidthPixels = (Integer) intAdapter.readJson(reader);
                    if (screenWidthPixels == null)
                        throw JsonAnnotations.unexpectedNull("screenWidthPixels", "screen_width_pixels", reader);
                    break;
                case 0x0a:
                    online = (Boolean) onlineAdapter.readJson(reader);
                    break;
                case 0x0b:
                    charging = (Boolean) onlineAdapter.readJson(reader);
                    break;
                case 0x0c:
                    simulator = (Boolean) onlineAdapter.readJson(reader);
                    break;
                case 0x0d:
                    memorySize = (Long) memorySizeAdapter.readJson(reader);
                    break;
                case 0x0e:
                    freeMemory = (Long) memorySizeAdapter.readJson(reader);
                    break;
                case 0x0f:
                    usableMemory = (Long) memorySizeAdapter.readJson(reader);
                    break;
                case 0x10:
                    storageSize = (Long) memorySizeAdapter.readJson(reader);
                    break;
                case 0x11:
                    freeStorage = (Long) memorySizeAdapter.readJson(reader);
                    break;
                case 0x12:
                    externalStorageSize = (Long) memorySizeAdapter.readJson(reader);
                    break;
                case 0x13:
                    externalFreeStorage = (Long) memorySizeAdapter.readJson(reader);
                    break;
                case 0x14:
                    bootTime = (String) stringAdapter.readJson(reader);
                    break;
                case 0x15:
                    timezone = (String) stringAdapter.readJson(reader);
                    break;
                case 0x16:
                    language = (String) stringAdapter.readJson(reader);
                    break;
                case 0x17:
                    // processor_count goes through the boxed adapter, so a null is accepted and
                    // stored as is.
                    processorCount = (Integer) processorCountAdapter.readJson(reader);
                    break;
                case 0x18:
                    deviceType = (String) stringAdapter.readJson(reader);
                    break;
                // Unknown keys have both name and value consumed so the reader moves to the next
                // member; for example {"name":"x","extra":{"a":1}} skips the whole nested object.
                case (-1):
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // The required checks run in the order name, height, width, so when several keys are
        // absent the error names the first of these.
        if (name == null) throw JsonAnnotations.missingProperty("name", "name", reader);
        if (screenHeightPixels == null)
            throw JsonAnnotations.missingProperty("screenHeightPixels", "screen_height_pixels", reader);
        if (screenWidthPixels == null)
            throw JsonAnnotations.missingProperty("screenWidthPixels", "screen_width_pixels", reader);
        // Arguments are passed in the same order as the options table.
        return new SentryDeviceContext(name, family, model, modelId, arch, batteryLevel, manufacturer, screenResolution, screenHeightPixels, screenWidthPixels, online, charging, simulator, memorySize, freeMemory, usableMemory, storageSize, freeStorage, externalStorageSize, externalFreeStorage, bootTime, timezone, language, processorCount, deviceType);
    }

    @Override
    public final void writeJson(JsonWriter writer, Object obj) {
        // The cast comes before the null check: a null obj passes the cast and reaches the
        // explicit throw, while an object of another type fails with ClassCastException.
        SentryDeviceContext value = (SentryDeviceContext) obj;

        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Keys are written with the same spelling as the options table, so output from writeJson
        // read back by readJson maps each field to the same index.
        writer.beginObject();
        writer.name("name");
        this.nameAdapter.writeJson(writer, value.getName());
        writer.name("family");
        this.stringAdapter.writeJson(writer, value.getFamily());
        writer.name("model");
        this.stringAdapter.writeJson(writer, value.getModel());
        writer.name("model_id");
        this.stringAdapter.writeJson(writer, value.getModelId());
        writer.name("arch");
        this.stringAdapter.writeJson(writer, value.getArch());
        writer.name("battery_level");
        this.batteryLevelAdapter.writeJson(writer, value.getBatteryLevel());
        writer.name("manufacturer");
        this.stringAdapter.writeJson(writer, value.getManufacturer());
        writer.name("screen_resolution");
        this.stringAdapter.writeJson(writer, value.getScreenResolution());
        writer.name("screen_height_pixels");
        // The pixel getters return primitives, which are boxed here for the adapter's Object
        // parameter.
        this.intAdapter.writeJson(writer, Integer.valueOf(value.getScreenHeightPixels()));
        writer.name("screen_width_pixels");
        this.intAdapter.writeJson(writer, Integer.valueOf(value.getScreenWidthPixels()));
        writer.name("online");
        this.onlineAdapter.writeJson(writer, value.getOnline());
        writer.name("charging");
        this.onlineAdapter.writeJson(writer, value.getCharging());
        writer.name("simulator");
        this.onlineAdapter.writeJson(writer, value.getSimulator());
        writer.name("memory_size");
        this.memorySizeAdapter.writeJson(writer, value.getMemorySize());
        writer.name("free_memory");
        this.memorySizeAdapter.writeJson(writer, value.getFreeMemory());
        writer.name("usable_memory");
        this.memorySizeAdapter.writeJson(writer, value.getUsableMemory());
        writer.name("storage_size");
        this.memorySizeAdapter.writeJson(writer, value.getStorageSize());
        writer.name("free_storage");
        this.memorySizeAdapter.writeJson(writer, value.getFreeStorage());
        writer.name("external_storage_size");
        this.memorySizeAdapter.writeJson(writer, value.getExternalStorageSize());
        writer.name("external_free_storage");
        this.memorySizeAdapter.writeJson(writer, value.getExternalFreeStorage());
        writer.name("boot_time");
        this.stringAdapter.writeJson(writer, value.getBootTime());
        writer.name("timezone");
        this.stringAdapter.writeJson(writer, value.getTimezone());
        writer.name("language");
        this.stringAdapter.writeJson(writer, value.getLanguage());
        writer.name("processor_count");
        this.processorCountAdapter.writeJson(writer, value.getProcessorCount());
        writer.name("device_type");
        this.stringAdapter.writeJson(writer, value.getDeviceType());
        writer.endObject();
    }
}
