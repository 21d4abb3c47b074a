package com.telmerex.content;

import com.telmerex.broker.StorageException;
import com.telmerex.data.BinaryData;
import com.telmerex.storage.BinaryContent;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.BinaryContentDAO;
import com.telmerex.storage.mapper.MapperFactory;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory for creating binary data objects from binaries in the broker.
 */
public class BinaryFactory {
    private static final Logger LOG = LoggerFactory.getLogger(BinaryFactory.class);

    /**
     * The two-argument overloads pass this as the variant id to request the default variant.
     */
    private static final String DEFAULT_VARIANT_ID = "";

    /**
     * Get the default binary variant for a specific binary.
     * 
     * @param binaryURI The URI of the requested {@link BinaryData}.
     * @return The default binary variant.
     */
    public BinaryData getBinary(String binaryURI) {

        LOG.debug("Getting default binary for binaryURI={}.", binaryURI);

        // A URI that fails to parse is logged and yields null, the same result as a missing
        // binary, so callers cannot tell the two apart.
        try {
            TCMURI parsedBinaryURI = new TCMURI(binaryURI);
            // Only the publication id and item id of the parsed URI are passed on.
            return getBinary(parsedBinaryURI.getPublicationId(), parsedBinaryURI.getItemId());
        }
        catch (ParseException e) {
            LOG.error("Unable to parse the given binaryURI.", e);
        }

        return null;
    }

    /**
     * Get a specific binary variant for a specific binary.
     * 
     * @param binaryURI The URI of the requested {@link BinaryData}.
     * @param variantId The id of the binary variant to retrieve.
     * @return The requested binary variant.
     */
    public BinaryData getBinary(String binaryURI, String variantId) {

        LOG.debug("Getting binary for binaryURI={} and variantid={}.", binaryURI, variantId);

        try {
            TCMURI parsedBinaryURI = new TCMURI(binaryURI);
            // As above, a parse failure gives null, and only the publication id and item id are
            // used with the given variant.
            return getBinary(parsedBinaryURI.getPublicationId(), parsedBinaryURI.getItemId(), variantId);
        }
        catch (ParseException e) {
            LOG.error("Unable to parse the given binaryURI.", e);
        }

        return null;
    }

    /**
     * Get the default binary variant for a specific binary.
     * 
     * @param publicationId The id of the publication in which the requested {@link BinaryData} resides.
     * @param binaryId The id of the requested {@link BinaryData}.
     * @return The default binary variant.
     */
    public BinaryData getBinary(int publicationId, int binaryId) {

        LOG.debug("Getting default binary for publicationId={} and binaryId={}.", publicationId, binaryId);

        // This is the same lookup as the three-argument overload, with DEFAULT_VARIANT_ID as the
        // variant.
        return getBinary(publicationId, binaryId, DEFAULT_VARIANT_ID);
    }

    /**
     * Get a specific binary variant for a specific binary.
     * 
     * @param publicationId The id of the publication in which the requested {@link BinaryData} resides.
     * @param binaryId The id of the requested {@link BinaryData}.
     * @param variantId The id of the binary variant to retrieve.
     * @return The requested binary variant.
     */
    public BinaryData getBinary(int publicationId, int binaryId, String variantId) {

        LOG.debug("Getting binary for publicationId={}, binaryId={} and variantId={}.", publicationId, binaryId, variantId);

        try {
            // The DAO is looked up per publicationId, so different publications may be served by
            // different storage.
            BinaryContentDAO binaryContentDAO = (BinaryContentDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.BINARY_CONTENT);
            // The lookup is keyed by publication, binary and variant together, and a null result
            // means that combination is not stored.
            BinaryContent binaryContent = binaryContentDAO.findByPrimaryKey(publicationId, binaryId, variantId);

            BinaryData binaryData = null;
            if (binaryContent != null) {
                LOG.debug("Found binary content: {}.", binaryContent);
                // Only found content is mapped, and binaryData stays null otherwise.
                binaryData = MapperFactory.mapBinaryContent(binaryContent);
            }
            else {
                LOG.debug("No binary content was found in the storage for publicationId={}, binaryId={} and variantId={}.", publicationId, binaryId, variantId);
            }

            return binaryData;
        }
        catch (StorageException e) {
            // Storage failures are logged and turned into null, which is the same result callers
            // get for a missing binary.
            LOG.error("A StorageException occurred whild trying to get binary content from storage", e);
            return null;
        }
    }
}
