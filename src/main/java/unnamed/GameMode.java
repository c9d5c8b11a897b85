/*
 * Defines a small fixed set of mode constants, each holding an integer id that is stored scaled
 * and read back through computeValue or getCount. values and valuesCopy each build a new
 * five-element array in the same order. loadSession checks an archive for a named entry, has
 * SpriteLoader fill shared static arrays, copies element 0 of each into a new LoadedEntry and then
 * nulls those statics. applySession stores the given archives, flag and font in static fields and
 * derives a file count from the stored loader.
 */
package unnamed;

public class GameMode implements Layoutable {
	static final GameMode NORMAL;
	static final GameMode HARD;
	static final GameMode EASY;
	static final GameMode CUSTOM;
	final int id;
	/**
	 * DEFAULT is built by its own initializer, before the static block near the end builds the
	 * other four constants; the constructor reads no other statics, so that order is harmless.
	 */
	static final GameMode DEFAULT=new GameMode(1);
	static final int MAX_PLAYERS=26;
	GameMode(int id){
		// The id is kept multiplied by one constant, and computeValue and getCount multiply it by
		// another on every read.
		this.id=1517472661*id;
	}
	@Override
	public int computeValue(byte guard){
		try{
			return 474752957*id;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ej.ah(" + ')');
		}
	}
	@Override
	public int getCount(){
		return 474752957*id;
	}
	public static LoadedEntry loadSession(Archive source,String entryName,String password,int guard){
		try{
			// A missing entry returns null only when guard is -187850125; any other guard throws
			// IllegalStateException, which the catch wraps.
			if(!source.hasFile(entryName,password,(short)-1098))
				if(guard!= -187850125)
					throw new IllegalStateException();
				else
					return null;
			int entryIndex=source.getGroupId(entryName,(byte)-7);
			LoadedEntry result;
			// loadSpriteData must succeed before the block below reads the static offset, size,
			// palette and pixel arrays it is expected to fill.
			if(!SpriteLoader.loadSpriteData(source,entryIndex,Archive.getFileId(source,entryIndex,password,(byte)40),128265562)){
				if(guard!= -187850125)
					throw new IllegalStateException();
				result=null;
			}else{
				LoadedEntry mapTexture=new LoadedEntry();
				mapTexture.maxWidth=ModelLoader2.revision * 632319681;
				mapTexture.maxHeight=LongEntry.counter * -1718739607;
				mapTexture.offsetX=ModelLoader2.offsetsX[0];
				mapTexture.offsetY=CacheManager.offsets[0];
				mapTexture.width=OffsetDefaults.widths[0];
				mapTexture.height=ModelLoader2.heights[0];
				mapTexture.palette=Settings.palette;
				mapTexture.pixels=ParamUtil.tables[0];
				// The shared arrays are nulled once their first entries are copied, so each load
				// must copy them before anything else reads or refills them.
				CacheManager.offsets=null;
				ModelLoader2.offsetsX=null;
				OffsetDefaults.widths=null;
				ModelLoader2.heights=null;
				Settings.palette=null;
				ParamUtil.tables=(byte[][])null;
				result=mapTexture;
			}
			return result;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ej.ad(" + ')');
		}
	}
	static GameMode[] values(){
		// The order is HARD, EASY, NORMAL, DEFAULT, CUSTOM (ids 4, 2, 0, 1, 3), not id order; a
		// fresh array per call lets callers change it freely.
		return new GameMode[]{HARD,EASY,NORMAL,DEFAULT,CUSTOM};
	}
	public static void applySession(Archive defaultFolder,Archive configFolder,boolean available,Font3 yellowFont,byte guard){
		try{
			ParamUtil.loader=defaultFolder;
			ArchiveStats.configArchive=configFolder;
			RouteSegment.initialized=available;
			// This reads ParamUtil.loader, so it has to follow the assignment above; a null
			// defaultFolder fails here, before the font is stored.
			ArchiveStats.groupFileCount=485215973*ParamUtil.loader.getFileCount(10,-1573587425);
			ArchiveStats.font=yellowFont;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ej.ay(" + ')');
		}
	}
	static GameMode[] valuesCopy(){
		return new GameMode[]{HARD,EASY,NORMAL,DEFAULT,CUSTOM};
	}
	static {
		NORMAL=new GameMode(0);
		HARD=new GameMode(4);
		EASY=new GameMode(2);
		CUSTOM=new GameMode(3);
	}
}
