package com.telmerex.storage.dao;

/**
 * A data access object of the broker storage.
 */
public interface BaseDAO
{
    /**
     * @return identifier of the storage configuration this DAO reads from
     */
    String getStorageId();
}
