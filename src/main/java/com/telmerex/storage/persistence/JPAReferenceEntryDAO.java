/*
 * Lists the references that point at a given URI, through the inherited list-result helper.
 */
package com.telmerex.storage.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ReferenceEntry;
import com.telmerex.storage.dao.ReferenceEntryDAO;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Reads the links between published items through JPA.
 */
@Component("JPAReferenceEntryDAO")
@Scope("prototype")
public class JPAReferenceEntryDAO extends JPABaseDAO implements ReferenceEntryDAO
{
    public JPAReferenceEntryDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    @Override
    public List<ReferenceEntry> findByReferencedURI(String referencedURI) throws StorageException
    {
        // Results are sorted by the referencing URI, so callers see the items that link to
        // referencedURI in a fixed order; referencedURI is bound as a parameter, not spliced into
        // the text.
        return executeQueryListResult("select re from ReferenceEntry re where re.referencedURI = :referencedURI order by re.referencingURI",
                params("referencedURI", referencedURI), -1, -1);
    }
}
