/*
 * Swaps resource type ids 0x01 and SPARE across an aapt-built package and its R sources, then
 * checks the app's ids against the committed R.java. main runs swapInApk first, which copies every
 * zip entry through a little-endian buffer: resources.arsc goes through table, tablePackage and
 * typeEntries, and binary XML goes through xml, and both reach swapId through value. After that it
 * rewrites each generated .java file by regex, compares the app's generated R with the committed
 * one through ids, and deletes the generated R before exiting with status 1 on any mismatch. Every
 * patch overwrites bytes in place, so no chunk size or offset ever changes.
 */
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * R.java gives anim the type id 0x01, which aapt1 keeps for attr ("First type is not attr!"), so
 * res/values/public.xml pins anim at the spare id SPARE and this swaps the two type ids after
 * aapt: in resources.arsc and every binary XML of the package, and in the generated R sources.
 * It then fails when an id of the app's generated R differs from the committed R.java, and
 * removes that generated R, since the committed one is compiled.
 *
 * Usage: java scripts/SwapTypeIds.java resources.ap_ generated-r-dir committed-R.java
 */
public class SwapTypeIds {
    static final int ATTR = 0x01;
    /**
     * tablePackage trades the type names at indices ATTR - 1 and SPARE - 1, so the package's type
     * string pool must hold at least SPARE names.
     */
    static final int SPARE = 0x15;
    static final int PACKAGE = 0x7f;
    /**
     * Only lowercase hex ids of package 0x7f with type 01 or 15 match, for example 0x7f010003; ids
     * written in uppercase hex are left as they are.
     */
    static final Pattern R_ID = Pattern.compile("0x7f(01|15)([0-9a-f]{4})");
    static final Pattern R_CLASS = Pattern.compile("class (\\w+)");
    /**
     * Captures the name and hex value of a plain int field; "int[]" arrays and decimal values
     * don't match, so only single hex ids are compared.
     */
    static final Pattern R_FIELD = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");

    public static void main(String[] args) throws IOException {
        // The package is patched before any source is touched, so an IOException there leaves the
        // R sources unchanged.
        swapInApk(Paths.get(args[0]));
        Path rDir = Paths.get(args[1]);
        List<Path> sources;
        // The walk is collected into a list and closed before any file is rewritten.
        try (Stream<Path> files = Files.walk(rDir)) {
            sources = files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
        }
        for (Path source : sources) {
            Matcher m = R_ID.matcher(Files.readString(source));
            StringBuilder swapped = new StringBuilder();
            while (m.find()) {
                // Each match is swapped once in a single pass, so 0x7f010003 becomes 0x7f150003
                // and is never turned back; the replacement holds only hex digits, so
                // appendReplacement finds no $ or backslash in it to interpret.
                m.appendReplacement(swapped, "0x7f" + (m.group(1).equals("01") ? "15" : "01") + m.group(2));
            }
            Files.writeString(source, m.appendTail(swapped).toString());
        }
        Path committed = Paths.get(args[2]);
        // Only the app's own R.java is compared and deleted; other generated R sources keep their
        // swapped ids.
        Path generated = rDir.resolve("com/melvotia/Iraqclass6pdf/R.java");
        Map<String, String> built = ids(generated);
        int differing = 0;
        // Only names present in both files are compared, so a field missing from the build or new
        // in it is not reported.
        for (Map.Entry<String, String> id : ids(committed).entrySet()) {
            String builtId = built.get(id.getKey());
            // The ids are compared as numbers, so hex case and leading zeros don't matter:
            // 0x7F150000 equals 0x7f150000.
            if (builtId != null && Integer.decode(builtId).intValue() != Integer.decode(id.getValue()).intValue()) {
                System.err.println("R." + id.getKey() + " is " + builtId + " in the build, " + id.getValue() + " in " + committed);
                differing++;
            }
        }
        // The generated R is deleted before the exit, so it is removed when ids differ too.
        Files.delete(generated);
        if (differing > 0) {
            System.exit(1);
        }
    }

    /** type.name to the id written for it, from an R.java. */
    static Map<String, String> ids(Path rJava) throws IOException {
        Map<String, String> ids = new HashMap<>();
        // type holds the last class name seen, so a field is keyed by its enclosing nested class,
        // for example "anim.x"; a field that comes before any class gets "null." as its prefix,
        // and a repeated key keeps the last value.
        String type = null;
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = R_CLASS.matcher(line);
            if (c.find()) {
                type = c.group(1);
            }
            Matcher f = R_FIELD.matcher(line);
            if (f.find()) {
                ids.put(type + "." + f.group(1), f.group(2));
            }
        }
        return ids;
    }

    static void swapInApk(Path apk) throws IOException {
        // The patched package is written to a sibling .tmp file and moved over the original only
        // after every entry succeeds, so a failure leaves the original untouched.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                // Each entry is read whole, and the buffer wraps that same array, so the in-place
                // patches end up in the bytes written below.
                byte[] data = in.getInputStream(entry).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                // An .xml entry is patched only if it begins with a binary XML header (chunk type
                // 0x0003, header size 8), so text XML is copied unchanged.
                if (entry.getName().equals("resources.arsc")) {
                    table(b);
                } else if (entry.getName().endsWith(".xml") && data.length >= 8
                        && u16(b, 0) == 0x0003 && u16(b, 2) == 8) {
                    xml(b);
                }
                // Only the name and the compression method carry over to the new entry.
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs the size, compressed size and CRC before a STORED entry is
                // written; for DEFLATED entries it works them out while writing.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static int u16(ByteBuffer b, int at) {
        // Masks the sign, so 0xffff reads as 65535 rather than -1.
        return b.getShort(at) & 0xffff;
    }

    static int swapType(int type) {
        // Applying it twice gives back the input: 0x01 becomes 0x15 and then 0x01 again, and every
        // other type passes through.
        return type == ATTR ? SPARE : type == SPARE ? ATTR : type;
    }

    static int swapId(int id) {
        // Ids are laid out as 0xPPTTEEEE; the unsigned shift isolates the package byte, so an id
        // of another package, such as 0x01010000, is returned as it is.
        if ((id >>> 24) != PACKAGE) {
            return id;
        }
        // Example: 0x7f010004 keeps its package and entry bytes and becomes 0x7f150004.
        return (PACKAGE << 24) | (swapType((id >>> 16) & 0xff) << 16) | (id & 0xffff);
    }

    /** A Res_value: size u16, res0 u8, dataType u8, data u32. */
    static void value(ByteBuffer b, int at) {
        int dataType = b.get(at + 3) & 0xff;
        // reference, attribute, dynamic reference, dynamic attribute
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            // Other data types hold values that are not ids and are left untouched.
            b.putInt(at + 4, swapId(b.getInt(at + 4)));
        }
    }

    static void table(ByteBuffer b) {
        // Walks the top-level chunks from the end of the table header to the total size at offset
        // 4, stepping by each chunk's own size at offset 4.
        for (int c = u16(b, 2); c < b.getInt(4); c += b.getInt(c + 4)) {
            // 0x0200 marks a package chunk; only package 0x7f is patched.
            if (u16(b, c) == 0x0200 && b.getInt(c + 8) == PACKAGE) {
                tablePackage(b, c);
            }
        }
    }

    static void tablePackage(ByteBuffer b, int p) {
        // The type string pool names type id n at index n - 1: the two names trade places.
        int pool = p + b.getInt(p + 268);
        // The pool's string count is at offset 8; with fewer than SPARE names, index SPARE - 1
        // does not exist.
        if (b.getInt(pool + 8) < SPARE) {
            throw new IllegalStateException("the package has no type id " + SPARE);
        }
        b.putInt(pool + 16, b.getInt(pool + 16) & ~1); // no longer sorted
        // The offset array follows the pool header, and swapping its entries 0 and 20 trades the
        // two names without moving any string data.
        int offsets = pool + u16(b, pool + 2);
        int first = b.getInt(offsets + 4 * (ATTR - 1));
        b.putInt(offsets + 4 * (ATTR - 1), b.getInt(offsets + 4 * (SPARE - 1)));
        b.putInt(offsets + 4 * (SPARE - 1), first);
        // Child chunks run from the package header's end to the package size; 0x0202 (type spec)
        // and 0x0201 (type) both carry the type id at byte 8.
        for (int c = p + u16(b, p + 2); c < p + b.getInt(p + 4); c += b.getInt(c + 4)) {
            int chunk = u16(b, c);
            if (chunk == 0x0202 || chunk == 0x0201) {
                b.put(c + 8, (byte) swapType(b.get(c + 8) & 0xff));
            }
            if (chunk == 0x0201) {
                typeEntries(b, c);
            }
        }
    }

    static void typeEntries(ByteBuffer b, int c) {
        // Sparse type chunks store index and offset pairs instead of one offset per entry, so they
        // are rejected rather than read as dense ones.
        if ((b.get(c + 9) & 0x01) != 0) {
            throw new IllegalStateException("sparse type chunks are not read here");
        }
        // The entry count is at offset 12 and the start of the entry data at offset 16, measured
        // from the chunk.
        int count = b.getInt(c + 12);
        int entries = c + b.getInt(c + 16);
        for (int i = 0; i < count; i++) {
            // The offset array comes right after the chunk header, one 4-byte offset per entry
            // index.
            int offset = b.getInt(c + u16(b, c + 2) + 4 * i);
            // -1 means the entry has no value in this configuration.
            if (offset == -1) {
                continue;
            }
            int e = entries + offset;
            int size = u16(b, e);
            // Without flag 0x0001 the entry is simple, and its Res_value directly follows the
            // entry header at e + size.
            if ((u16(b, e + 2) & 0x0001) == 0) {
                value(b, e + size);
                continue;
            }
            // A bag: its parent, then count maps of an attribute name and a value.
            b.putInt(e + 8, swapId(b.getInt(e + 8)));
            int maps = b.getInt(e + 12);
            for (int m = e + size, k = 0; k < maps; k++, m += 12) {
                b.putInt(m, swapId(b.getInt(m)));
                value(b, m + 4);
            }
        }
    }

    static void xml(ByteBuffer b) {
        // Walks the chunks after the XML header the same way table walks the resource table.
        for (int c = u16(b, 2); c < b.getInt(4); c += b.getInt(c + 4)) {
            int chunk = u16(b, c);
            int body = c + u16(b, c + 2);
            if (chunk == 0x0180) { // the attribute resource map
                // Each 4-byte slot is the resource id of an attribute name, and all of them are
                // swapped, for example 0x7f010002 to 0x7f150002.
                for (int at = body; at < c + b.getInt(c + 4); at += 4) {
                    b.putInt(at, swapId(b.getInt(at)));
                }
            } else if (chunk == 0x0102) { // a start tag and its attributes' typed values
                // The attribute extension keeps attributeStart at 8, attributeSize at 10 and the
                // count at 12; the typed value sits 12 bytes into each attribute, after ns, name
                // and rawValue, so with start 20 and size 20 attribute k's value is at body + 32 +
                // 20k.
                int start = u16(b, body + 8);
                int size = u16(b, body + 10);
                for (int k = 0; k < u16(b, body + 12); k++) {
                    value(b, body + start + k * size + 12);
                }
            } else if (chunk == 0x0104) { // character data
                // The character-data extension has a 4-byte string reference before its typed
                // value.
                value(b, body + 4);
            }
        }
    }
}
