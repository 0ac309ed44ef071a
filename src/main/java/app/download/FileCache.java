package app.download;

import java.io.File;

/**
 * File cache operations.
 */
public interface FileCache {

    /**
     * Gets the cached file for the key.
     *
     * @param key file key
     * @return the cached file
     */
    File getFile(String key);

    /**
     * Removes file from cache.
     *
     * @param key file key
     */
    void remove(String key);

    /**
     * Validates the specified {@code file} against the specified {@code checksum}.
     *
     * @param file file to validate
     * @param checksum checksum to check
     * @return validation status
     */
    boolean checksumMatches(File file, String checksum);

    /**
     * Marks the specified {@code file} as used.
     *
     * @param filePath file name to mark
     */
    void markUsed(String filePath);

    /**
     * Deletes the passed file.
     *
     * @param file file to delete
     */
    void delete(File file);
}
