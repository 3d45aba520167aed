package app.sync.connections;

import static nx.core.GrammarFactory.createMatchGrammar;
import static nx.core.GrammarFactory.createRootGrammar;
import static nx.core.GrammarFactory.referenceOf;
import static nx.persistence.validationmessages.ValidationMessages.createUnclassifiedError;
import static nxwb.versioned.VersionTreeBuilder.buildVersionTree;

import java.util.List;

import nx.core.Addressable;
import nx.core.NodeViews;
import nx.core.domain.Valued;
import nx.core.nodes.v01.Reference;
import nx.persistence.DataRetrieval;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import nxwb.network.VersionPointers;
import nxwb.network.Versions;
import nxwb.util.ListUtil;
import nxwb.util.Preconditions;
import nxwb.versions.VersionStore;

/**
 * Serves versions from a VersionStore; every method calls its callback before returning.
 */
public class VersionedNetworkConnection implements VersionedConnection
{
  final VersionStore network;

  public VersionedNetworkConnection( VersionStore network )
  {
    this.network = network;
  }

  @Override
  public void commitVersions( List<PendingVersion> steps, SyncCallback callback )
  {
    CommitSequence sequence = new CommitSequence( this, steps, callback );
    sequence.start();
  }

  @Override
  public void commitVersion( ChainedVersionData version, RelativeVersionData relative, CommitCallback callback )
  {
    if ( !canCommit( version, relative, callback ) )
    {
      return;
    }

    // canCommit has already reported any conflict or violation. A null result from handle is
    // reported as a validation error.
    ChainedVersionData committedVersion = (ChainedVersionData) network.handle( version.getDoStatement() );

    if ( committedVersion != null )
    {
      callback.onNewerVersion( referenceOf( committedVersion ), committedVersion.getVersionNumber(),
          committedVersion.getVersionFile() );
    }
    else
    {
      ValidationMessage message = createUnclassifiedError( "Processing statement on server network returns <null>" );
      callback.onValidationError( version, message );
    }
  }

  /**
   * Returns false after telling the callback why. Both conflict types lead to the same onConflict
   * call.
   */
  private boolean canCommit( ChainedVersionData version, RelativeVersionData relative,
      CommitCallback callback )
  {

    assert version != null : "Version should not be <null>.";
    assert version.getDoStatement() != null : "Committed version [" + version
        + "] must define a doStatement (and not <null>).";
    assert callback != null : "Callback must not be <null> for committing version [" + version + "].";

    VersionConflictType conflict = detectConflict( version, relative );

    if ( conflict == VersionConflictType.WRONG_VERSION_ON_SERVER )
    {
      callback.onConflict();
      return false;
    }
    else if ( conflict == VersionConflictType.TOO_OLD_VERSION_ON_SERVER )
    {
      callback.onConflict();
      return false;
    }
    else
    {
      assert conflict == VersionConflictType.NO_CONFLICT;

      // Validation only runs once no conflict was found.
      ValidationMessage message = version.getDoStatement().validate( network );
      if ( ValidationMessages.hasViolation( message ) )
      {
        callback.onValidationError( version, message );
        return false;
      }
    }

    return true;
  }

  /**
   * Returns null when the store holds no entry for ref.
   */
  private ChainedVersionData fetchVersion( Reference ref )
  {
    // if version is defined for node, then return it
    // otherwise return null
    ChainedVersionData version = null;
    if ( network.contains( ref ) )
    {
      version = network.getVersion( referenceOf( ref ) );
    }
    return version;
  }

  /**
   * Returns the entry at index delta of the versions listed from any up to the latest, or null
   * when the list is shorter. Example: with three listed versions, delta 2 gives the last one and
   * delta 3 gives null.
   */
  private ChainedVersionData findVersionAtDelta( Reference base, Reference any, int delta )
  {
    assert delta >= 0 : "Delta must be greater or equal 0.";

    // collect the versions between the given references and the latest version

    List<?> versions = network.listVersions( base, any, referenceOf( Versions.latestVersionOf( base ) ) );

    // fetch value from transitive parent if exists

    int index = delta;
    assert index >= 0;
    if ( index > versions.size() - 1 )
    {
      // no version at this delta
      return null;
    }
    else
    {
      // access n-th transitive parent

      return (ChainedVersionData) versions.get( index );
    }
  }

  /**
   * A missing latest version or null relative data never conflicts. A fixed relative reference
   * with delta 0 must equal the latest version. With a positive delta, the entry at delta counted
   * from it must be the latest. A pointer with delta 0 always passes; otherwise counting starts at
   * the node's base version.
   */
  VersionConflictType detectConflict( ChainedVersion version, RelativeVersionData relativeData )
  {
    // get version on server
    ChainedVersionData latest = fetchVersion( referenceOf( version.getNode() ) );

    if ( latest == null )
    {
      // no version is committed yet
      return VersionConflictType.NO_CONFLICT;
    }

    if ( relativeData == null )
    {
      // no relative version reference is set,
      // no matter which version is on the server
      return VersionConflictType.NO_CONFLICT;
    }

    int delta = relativeData.getDelta();
    Reference relative = relativeData.getRelative();
    ChainedVersionData versionAtDelta;

    if ( !VersionPointers.isPointer( relative ) )
    {

      if ( delta == 0 )
      {
        // relative refers to a specific version.
        // Check it against the latest version on the server

        return compareReferences( relative, referenceOf( latest ) );
      }
      else
      {
        // else, we need to find the transitive parent
        // by delta to compare it with the relative version

        Reference descendant = referenceOf( version.getNode() );
        Reference ancestor = relative;
        versionAtDelta = findVersionAtDelta( descendant, ancestor, delta );
        if ( versionAtDelta == null )
        {
          // The server lists fewer versions from the relative reference than delta requires.
          return VersionConflictType.TOO_OLD_VERSION_ON_SERVER;
        }
        // This is a conflict unless the entry found at delta is the latest version.
        return compareReferences( referenceOf( latest ), referenceOf( versionAtDelta ) );
      }

    }
    else
    {
      if ( delta == 0 )
      {
        // no conflict, commit can happen
        return VersionConflictType.NO_CONFLICT;
      }
      else
      {
        // compare the base version of the node with the
        // version found at delta on the server
        Reference baseVersion = referenceOf( Versions.baseVersionOf( version.getNode() ) );
        versionAtDelta = findVersionAtDelta( referenceOf( version.getNode() ), baseVersion, delta );

        if ( versionAtDelta == null )
        {
          return VersionConflictType.TOO_OLD_VERSION_ON_SERVER;
        }

        return compareReferences( referenceOf( latest ), referenceOf( versionAtDelta ) );
      }
    }

  }

  private VersionConflictType compareReferences( Reference reference1, Reference reference2 )
  {
    VersionConflictType conflictTypeToReturn;

    if ( !reference1.equals( reference2 ) )
    {
      conflictTypeToReturn = VersionConflictType.WRONG_VERSION_ON_SERVER;
    }
    else
    {
      // no conflict, referenced version is the expected version on server
      conflictTypeToReturn = VersionConflictType.NO_CONFLICT;
    }
    return conflictTypeToReturn;
  }

  @Override
  public void getVersionsSince( Addressable base, Reference version, VersionListCallback callback )
  {
    ChainedVersionData latest = network.getVersion( base );

    // A node not yet in the store falls back to its computed latest version, and so does a pointer
    // below.
    if ( latest == null )
    {
      // not yet committed
      latest = Versions.latestVersionOf( referenceOf( base ) );
    }

    // Pointers are replaced so that the comparison below uses a concrete version id.
    if ( VersionPointers.isPointer( referenceOf( latest ) ) )
    {
      latest = Versions.latestVersionOf( referenceOf( base ) );
    }

    // fails if no latest version could be obtained
    Preconditions.checkNotNull( latest, "No latest version could be obtained for node [%s]", new Object[] { base } );

    // The given version's URI is compared with the latest id; equality means there is nothing
    // newer.
    if ( !version.getUri().equals( latest.getId() ) )
    {
      List<?> result = network.listVersions( base, version, referenceOf( latest ) );
      List versionList = ListUtil.copyOf( result );

      // we are not interested in the base version
      versionList.remove( 0 );

      callback.onVersions( versionList );
    }
    else
    {
      callback.onEmpty();
    }

  }

  @Override
  public void removeOldVersions( Addressable base, final int count, final VersionCountCallback callback )
  {
    assert base != null;
    // count is the number of newest versions kept besides the base; 0 keeps only the base.
    assert count > -1;

    // return all versions (children and base)
    List<?> result = network.listVersionData( base, Versions.baseVersionOf( base ),
        Versions.latestVersionOf( base ) );

    List<?> versions = ListUtil.copyOf( result );

    if ( versions.size() <= count )
    {
      // no more than :count versions are committed, so there
      // is nothing to do about removing old versions
      callback.onCount( 0 );
    }
    else
    {
      // The loop removes countToRemove - 1 entries, indices 1 to countToRemove - 1, keeping the
      // base and the last count. Example: with 5 versions and count 2, countToRemove is 3, indices
      // 1 and 2 are removed, and 2 is reported.
      int countToRemove = versions.size() - count;

      // remove all but the last :count versions
      // Note that we start deleting at i=1, so the base version is kept.
      for ( int i = 1; i <= countToRemove - 1; i++ )
      {

        // A failed removal stops the loop; versions already removed stay removed and onCount is
        // not called.
        boolean deleted = network.remove( (Valued) versions.get( i ) );
        if ( !deleted )
        {
          callback.onFailure( new Exception( "Version [" +
              versions.get( i ) + "] could not be removed." ) );
          return;
        }
      }

      callback.onCount( countToRemove - 1 );
    }
  }

  @Override
  public void resolveReference( Reference reference, ReferenceCallback callback )
  {
    // a version reference is looked up by its node
    Reference node = referenceOf( VersionPointers.parse( reference ).getNode() );
    // If the node is not replicated yet, the reference is handed back unchanged.
    if ( !(boolean) createMatchGrammar().matching( node ).isDefined().evaluate( network ) )
    {
      // this branch ends the resolving loop as soon
      // as associated node was not replicated yet

      callback.onReference( reference );
      return;
    }

    // retrieve version for remote node
    ChainedVersion base = network.getVersion( node );

    // A defined node without a version is reported as a failure.
    if ( base == null )
    {
      callback.onFailure( new Exception(
          "No version was defined for defined node [" +
              reference + "]" ) );
      return;
    }
    else if ( base.getId().equals( VersionPointers.parse( reference ).getId() ) )
    {
      // this branch ends the resolving loop as soon
      // as no newer version of referenced node
      // exists

      callback.onReference( reference );
      return;
    }
    else
    {

      // A newer version exists, so its version tree is built from the node's data in the store and
      // passed on for further resolving.
      callback.onStatement(
          buildVersionTree(
              DataRetrieval.derefTypedNode(
                  NodeViews.of(
                      createRootGrammar().evaluate(
                          node ).evaluate(
                              network ) ).child(
                                  node.getUri() ),
                  network ),
              network ) );
    }
  }

  /**
   * Result of detectConflict; only NO_CONFLICT lets a commit or a sequence step go ahead.
   */
  public enum VersionConflictType
  {

    /**
     * No conflict was detected; the version can be committed.
     */
    NO_CONFLICT,

    /**
     * Version was too old.
     */
    TOO_OLD_VERSION_ON_SERVER,

    /**
     * The version that was expected by client, was not found on server.
     */
    WRONG_VERSION_ON_SERVER

  }

}
