package com.telmerex.storage.dao;

/**
 * A DAO that adds behaviour, such as caching, around another DAO.
 */
public interface WrappableDAO
{
    BaseDAO getWrappedDAO();
}
