/*
 * Operations on string key/value pairs in named tables; DbHelper implements them on SQLite, and a
 * table needs createTable before use.
 */
package com.lorvetix.sdk.database;

public interface KeyValueStore {

    void createTable(String tableName);

    void put(String tableName, String key, String value);

    int remove(String tableName, String key);

    String get(String tableName, String key);

    int clear(String tableName);
}
