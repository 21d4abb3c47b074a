/*
 * Looks up binary metadata in storage and returns it in mapped form. Most methods parse a URI
 * string into a TCMURI, ask StorageManagerFactory for a DAO for that publication, and pass each
 * storage BinaryVariant through MapperFactory.mapBinaryMeta. No state is kept between calls,
 * because each call fetches its own DAO. Parse and storage failures are logged and turned into
 * null or an empty result. The exception is findAllReferencingPages, which lets a StorageException
 * reach the caller. Overloads without a variant ID pass null for it.
 */
package com.telmerex.meta;

import com.telmerex.broker.StorageException;
import com.telmerex.jni.meta.IBinaryMetaFactory;
import com.telmerex.storage.BinaryVariant;
import com.telmerex.storage.ReferenceEntry;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.BinaryVariantDAO;
import com.telmerex.storage.dao.ReferenceEntryDAO;
import com.telmerex.storage.mapper.MapperFactory;
import com.telmerex.util.TCDURI;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Methods which a filter uses to get meta 
 * information about its binaries
 *
 */
public class BinaryMetaFactory implements IBinaryMetaFactory
{
    private static final Logger LOG = LoggerFactory.getLogger(BinaryMetaFactory.class);

    /**
     * Delegates with a null variant ID, so the TCDURI below is built without a variant.
     */
    @Override
    public String[] findAllReferencingPages(String binaryURI) throws StorageException
    {
        return findAllReferencingPages(binaryURI, null);
    }

    

    /**
     * Finds reference entries whose referenced URI is the binary's TCDURI string. Each referencing
     * TCDURI is turned back into a TCMURI string with 0 as its last argument. Storage errors are
     * not caught here and go to the caller.
     */
    @Override
    public String[] findAllReferencingPages(String binaryURI, String variantId) throws StorageException
    {
        LOG.debug("Starting to look for all referencing pages for binary URI: {}", binaryURI );
        
        List<String> foundReferences = new ArrayList<String>();
        try
        {
            TCMURI tcmURI = new TCMURI(binaryURI);
            TCDURI tcdURI = new TCDURI(tcmURI.getPublicationId(), 481036337168L, tcmURI.getItemId(), variantId);

            ReferenceEntryDAO referenceEntryDAO = (ReferenceEntryDAO) StorageManagerFactory.getDAO(tcmURI.getPublicationId(), StorageTypeMapping.REFERENCE_ENTRY);

            // The lookup key is the string form of the TCDURI, so it must be written the same way
            // as the referenced URIs that were stored.
            List<ReferenceEntry> foundRefs = referenceEntryDAO.findByReferencedURI(tcdURI.toString());

            LOG.debug("Number of referencing pages found: {}", foundRefs.size() );

            for (ReferenceEntry ref : foundRefs)
            {
                TCDURI referencingTCDURI = new TCDURI(ref.getReferencingURI());
                // Publication ID, item ID and item type come from the referencing TCDURI; the item
                // ID and type are narrowed to int to fit this constructor.
                TCMURI referencingTCMURI = new TCMURI(referencingTCDURI.getPublicationId(), (int)referencingTCDURI.getItemId(), (int)referencingTCDURI.getItemType(), 0);
                foundReferences.add(referencingTCMURI.toString());
                LOG.debug("Adding a found referencing page to the list: {}", referencingTCMURI.toString() );
            }
        }
        catch (ParseException e)
        {
            // A ParseException, whether from the binary URI or from a referencing URI in the loop,
            // stops the loop. The pages collected so far are still returned: with references A and
            // B, if B fails to parse, the result holds only A's URI.
            LOG.error("BinaryMetaFactory.findAllReferencingPages could not parse Binary URI: " + binaryURI);
        }

        return foundReferences.toArray(new String[foundReferences.size()]);
    }

    /**
     * Delegates with a null variant ID.
     */
    public BinaryMeta getMeta(String binaryURI)
    {
        return getMeta(binaryURI, null);
    }

    /**
     * Looks up a single variant by publication ID, item ID and variant ID, and returns null on a
     * storage or parse failure.
     */
    @Override
    public BinaryMeta getMeta(String binaryURI, String variantId)
    {
        try
        {
            TCMURI tcmURI = new TCMURI(binaryURI);
            BinaryVariantDAO binaryVariantDAO = (BinaryVariantDAO)StorageManagerFactory.getDAO(tcmURI.getPublicationId(), StorageTypeMapping.BINARY_VARIANT);
            BinaryVariant binaryVariant = binaryVariantDAO.findByPrimaryKey(tcmURI.getPublicationId(), tcmURI.getItemId(), variantId);
            LOG.debug("BinaryMetaFactory: Retrieved BinaryMeta instance: getMeta('{},{}' == {})", binaryURI, variantId, binaryVariant);           
            return MapperFactory.mapBinaryMeta(binaryVariant);
        }
        catch (StorageException e)
        {
            LOG.error("BinaryMetaFactory.getInfo caught a StorageException", e);
        }
        catch (ParseException e)
        {
            LOG.error("BinaryMetaFactory.getMeta could not parse URI: {}", binaryURI);	
        }
        return null;
    }

    /**
     * Returns every variant stored for the binary's publication and item ID. On any failure it
     * returns only what was mapped before the failure, which is an empty array when the URI or the
     * lookup fails.
     */
    @Override
    public BinaryMeta[] getMetas(String binaryURI)
    {
        List<BinaryMeta> result = new ArrayList<BinaryMeta>();
        try
        {
            TCMURI tcmURI = new TCMURI(binaryURI);
            BinaryVariantDAO binaryVariantDAO = (BinaryVariantDAO)StorageManagerFactory.getDAO(tcmURI.getPublicationId(), StorageTypeMapping.BINARY_VARIANT);            
            List<BinaryVariant> binaryVariants = binaryVariantDAO.findByPrimaryKey(tcmURI.getPublicationId(), tcmURI.getItemId());
            for (BinaryVariant binaryVariant : binaryVariants)
            {
                result.add(MapperFactory.mapBinaryMeta(binaryVariant));
            }
        }
        catch (ParseException e)
        {
            LOG.error("BinaryMetaFactory.getMetas could not parse URI: {}", binaryURI );		
        }
        catch (StorageException e)
        {
            LOG.error("BinaryMetaFactory.getMetas() caught a storageexception {}", binaryURI);
        }
        
        return result.toArray(new BinaryMeta[result.size()]);
    }

    /**
     * Takes the publication ID directly and returns all binaries in that publication that have the
     * given variant ID. A storage error gives an empty array.
     */
    @Override
    public BinaryMeta[] getVariants(int publicationId, String variantId)
    {

        List<BinaryMeta> result = new ArrayList<BinaryMeta>();


        try
        {
            BinaryVariantDAO binaryVariantDAO = (BinaryVariantDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.BINARY_VARIANT);

            List<BinaryVariant> binaryVariants = binaryVariantDAO.findAllVariants(publicationId, variantId);

            for (BinaryVariant binaryVariant : binaryVariants)
            {
                result.add(MapperFactory.mapBinaryMeta(binaryVariant));
            }
        }
        catch (StorageException e)
        {
            LOG.error("BinaryMetaFactory.getVariants() caught a storageexception getVariants({}, {})", publicationId, variantId);
        }

        return result.toArray(new BinaryMeta[result.size()]);
    }

    /**
     * A publication URI (publication ID 0, such as tcm:0-1-1) names the publication by its item ID;
     * of any other URI only the publication ID is used. An unparseable URI gives an empty array.
     */
    public BinaryMeta[] getVariants(String publicationURI, String variantId)
    {
        try
        {
            TCMURI parsedUri = new TCMURI(publicationURI);
            // For example, tcm:3-10-16 has a nonzero publication ID, so publication 3 is queried
            // and item 10 is ignored.
            return getVariants(parsedUri.getPublicationId() == 0 ? parsedUri.getItemId() : parsedUri.getPublicationId(), variantId);
        }
        catch (ParseException pe)
        {
            LOG.error("BinaryMetaFactory.getVariants() caught a ParseException for uri: {}", publicationURI);
            return new BinaryMeta[0];
        }
    }


    /**
     * Uses the default DAO rather than one chosen by publication. The URL lookup returns a list,
     * so the collection can hold several entries. A storage error gives an empty collection.
     */
    public Collection<BinaryMeta> getMetaByURL(String urlPath)
    {
        Collection<BinaryMeta> result = new ArrayList<BinaryMeta>();

        try
        {
            BinaryVariantDAO binaryVariantDAO = (BinaryVariantDAO)StorageManagerFactory.getDefaultDAO(StorageTypeMapping.BINARY_VARIANT);
            List<BinaryVariant> binaryVariants = binaryVariantDAO.findByURL(urlPath);
            for (BinaryVariant binaryVariant : binaryVariants)
            {
                result.add(MapperFactory.mapBinaryMeta(binaryVariant));
            }
        }
        catch (StorageException e)
        {
            LOG.error("BinaryMetaFactory.getMetaByUrl(): Could not query by URL: " + urlPath + ": ", e);
        }

        return result;
    }

    /**
     * Returns null both when no variant has that URL and when storage fails, so a caller cannot
     * tell the two apart.
     */
    @Override
    public BinaryMeta getMetaByURL(int publicationId, String urlPath)
    {
        LOG.debug("Finding binary by url " + publicationId + " ," + urlPath);
        try
        {
            BinaryVariantDAO binaryVariantDAO = (BinaryVariantDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.BINARY_VARIANT);
            BinaryVariant binaryVariant = binaryVariantDAO.findByURL(publicationId, urlPath);
            if (binaryVariant == null) return null;

            // Only reached for a found variant, so getBinaryVariantId is called on a non-null
            // object.
            LOG.debug("BinaryMetaFactory: Retrieved BinaryMeta instance: " + binaryVariant.getBinaryVariantId().getBinaryId());
            return MapperFactory.mapBinaryMeta(binaryVariant);
        }
        catch (StorageException e)
        {
            LOG.error("BinaryMetaFactory.getMetaByUrl(): Could not query by URL " + urlPath + " in publication " + publicationId + ": ", e);
            return null;
        }

    }


    /**
     * A publication URI (publication ID 0) names the publication by its item ID; of any other URI
     * only the publication ID is used. A parse failure is logged and gives null.
     */
    public BinaryMeta getMetaByURL(String publicationURI, String urlPath)
    {
        LOG.debug("Finding binary by url for publication:" + publicationURI + " and urlPath: " + urlPath);
        try
        {
            TCMURI publicationTCMURI = new TCMURI(publicationURI);
            return getMetaByURL(publicationTCMURI.getPublicationId() == 0 ? publicationTCMURI.getItemId() : publicationTCMURI.getPublicationId(), urlPath);
        }
        catch (ParseException e)
        {
            // The log text names componentURI, but the value that failed to parse is
            // publicationURI.
            LOG.error("A ParseException occurred in 'new TCMURI(componentURI)'", e);
            return null;
        }
    }

}
