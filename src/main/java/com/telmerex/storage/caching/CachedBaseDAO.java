package com.telmerex.storage.caching;

import com.telmerex.storage.dao.BaseDAO;
import com.telmerex.storage.dao.WrappableDAO;
import com.telmerex.storage.persistence.JPABaseDAO;

/**
 * Base class of the DAOs that cache what another DAO reads. The cache is only used outside
 * transactions, so that uncommitted changes neither come from it nor go into it.
 */
public abstract class CachedBaseDAO implements BaseDAO, WrappableDAO
{
    private final BaseDAO wrappedDAO;

    protected CachedBaseDAO(BaseDAO wrappedDAO)
    {
        this.wrappedDAO = wrappedDAO;
    }

    @Override
    public BaseDAO getWrappedDAO()
    {
        return wrappedDAO;
    }

    @Override
    public String getStorageId()
    {
        return wrappedDAO.getStorageId();
    }

    protected boolean isNotInTransaction()
    {
        return !(wrappedDAO instanceof JPABaseDAO && ((JPABaseDAO) wrappedDAO).isInTransaction());
    }
}
