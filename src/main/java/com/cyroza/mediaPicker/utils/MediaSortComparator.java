/*
 * Orders Photo objects newest first by the last-modified time of the file at each photo's path,
 * casting raw Objects to Photo.
 */
package com.cyroza.mediaPicker.utils;

import com.cyroza.mediaPicker.entity.Photo;

import java.io.File;
import java.util.Comparator;

public class MediaSortComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareByLastModified((Photo)o1, (Photo)o2);
    }

    public int compareByLastModified(Photo file1, Photo file2) {
        // Returns -1 when file1 is newer, so a sort puts it first; a missing file reads as time 0
        // and sorts last.
        return new File(file1.getPath()).lastModified() > new File(file2.getPath()).lastModified() ? -1 :
                (new File(file1.getPath()).lastModified() < new File(file2.getPath()).lastModified() ? 1 : 0);
    }
}
