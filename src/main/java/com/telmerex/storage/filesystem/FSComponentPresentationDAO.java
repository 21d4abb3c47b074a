/*
 * Serves component presentations from files instead of the database. getComponentPresentation maps
 * the ids and type to a path under the root and reads the whole file as bytes. getFileLocation
 * gives callers that same path as text. Both go through getFile, so the reported location is the
 * file that is read.
 */
package com.telmerex.storage.filesystem;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ComponentPresentation;
import com.telmerex.storage.util.ComponentPresentationTypeEnum;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Reads component presentations from files under a root folder: the presentation of component C
 * by template T in publication P is the file P/C-T.extension, where the extension is that of its
 * type (for example 1/10-7.jsp).
 */
@Component("FSComponentPresentationDAO")
@Scope("prototype")
public class FSComponentPresentationDAO implements LocationBasedComponentPresentationDAO
{
    private final String storageId;
    private final Path root;

    /**
     * The arguments follow the order StorageManagerFactory passes to getBean: storage id, file
     * system root, storage name.
     */
    public FSComponentPresentationDAO(String storageId, String rootPath, String storageName)
    {
        this.storageId = storageId;
        this.root = Paths.get(rootPath);
    }

    @Override
    public String getStorageId()
    {
        return storageId;
    }

    @Override
    public ComponentPresentation getComponentPresentation(int publicationId, int componentId, int templateId, ComponentPresentationTypeEnum type) throws StorageException
    {
        Path file = getFile(publicationId, componentId, templateId, type);
        // A missing file, or a directory at that path, gives null instead of an exception.
        if (!Files.isRegularFile(file))
        {
            return null;
        }
        try
        {
            // The bytes are kept undecoded here, and MapperFactory.mapComponentPresentation later
            // turns them into text with the stored encoding.
            return new ComponentPresentation(publicationId, componentId, templateId, Files.readAllBytes(file));
        }
        catch (IOException e)
        {
            throw new StorageException("Unable to read the component presentation " + file, e);
        }
    }

    @Override
    public String getFileLocation(ComponentPresentation componentPresentation, ComponentPresentationTypeEnum type)
    {
        return getFile(componentPresentation.getPublicationId(), componentPresentation.getComponentId(), componentPresentation.getTemplateId(), type).toString();
    }

    private Path getFile(int publicationId, int componentId, int templateId, ComponentPresentationTypeEnum type)
    {
        // For root /data, publication 3, component 42, template 5 and a type whose extension is
        // xml, this gives /data/3/42-5.xml.
        return root.resolve(Integer.toString(publicationId)).resolve(componentId + "-" + templateId + "." + type.getExtension());
    }
}
