package com.tortenix.lifepower.utils;

import com.tortenix.core.utils.ZrqECGFileParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The header copies of the box's recordings in a cache folder.
 */
public class BoxFileUtils {

    /**
     * The .ecg files (any case) directly in dir; sub folders are skipped.
     */
    public static List<File> fetchEcgFile(File dir) {
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(".ecg")) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    /**
     * The parsed header of a file, or null when it cannot be read or holds no header.
     */
    public static ZrqECGFileParser readHeaderOfFile(File file) {
        byte[] header = new byte[ZrqECGFileParser.HEADER_SIZE];
        int length = 0;
        try {
            InputStream in = new FileInputStream(file);
            try {
                int count;
                while (length < header.length && (count = in.read(header, length, header.length - length)) != -1) {
                    length += count;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        ZrqECGFileParser parser = new ZrqECGFileParser();
        return length == header.length && parser.parse(header) ? parser : null;
    }
}
