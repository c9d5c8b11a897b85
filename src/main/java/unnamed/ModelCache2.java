/*
 * Loads Widget2 entries one group at a time from a set of archives, and returns them by a packed
 * id whose high bits pick the group and whose low 16 bits pick the file. A lookup first checks the
 * group's row in models. On a miss it calls a loader, which asks the primary archive for the
 * group's file count and decodes each file that is present into a new Widget2. The loader may also
 * decode extra data from a second archive and record the entry's key in nameIndex, then it marks
 * the group in the static loadedFlags. Unloading discards the archive group and clears the row and
 * the flag, so the next lookup loads the group again. The LRU caches are created in the
 * constructor and only emptied by the reset methods.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ModelCache2 {

   Archive archive;
   LruCache fileStore;
   /**
    * Indexed [group][file]. A row stays null until its group is loaded, and a slot stays null when
    * the archive returned no data for that file.
    */
   public Widget2[][] models;
   /**
    * Maps each decoded entry's key to the group it came from; entries are only added while loading
    * and are not removed when a group is unloaded.
    */
   Map nameIndex;
   LruCache recentKeys;
   Archive primaryArchive;
   LruCache pendingKeys;
   Archive secondaryArchive;
   Archive tertiaryArchive;
   Archive fourthArchive;
   /**
    * Static, so every instance shares it, and each constructor call replaces it with a fresh array
    * sized for that instance's primary archive. True means the group's loading pass finished, even
    * if some files returned no data.
    */
   static boolean[] loadedFlags;
   LruCache resolvedKeys;
   /**
    * Both pools are created with 10 entries in the constructor; none of the reset methods clear
    * them.
    */
   ExpiringCache pool1;
   ExpiringCache pool2;


   /**
    * Releases a loaded group: the archive discards it, every slot and the row are nulled, and the
    * flag is cleared so that a later lookup reloads it. A group id of -1 or a group not flagged as
    * loaded leaves everything unchanged. A flagged group whose row is null (a zero-file group) has
    * its archive group discarded but keeps its flag. A check of 321412575 makes each path throw
    * instead.
    */
   public void unloadModel(int groupId, int check) {
      try {
         if(-1 == groupId) {
            if(check == 321412575) {
               throw new IllegalStateException();
            }

         } else {
            if(!loadedFlags[groupId]) {
               if(check == 321412575) {
                  throw new IllegalStateException();
               }

            } else {
               // Runs before the row is tested, so the discard happens even when the row is null
               // and the flag is then left set.
               this.primaryArchive.discardGroup(groupId, -1672149413);
               if(null == this.models[groupId]) {
                  if(check == 321412575) {
                     throw new IllegalStateException();
                  }

               } else {
                  for(int i = 0; i < this.models[groupId].length; ++i) {
                     if(check == 321412575) {
                        throw new IllegalStateException();
                     }

                     if(null != this.models[groupId][i]) {
                        if(check == 321412575) {
                           throw new IllegalStateException();
                        }

                        this.models[groupId][i] = null;
                     }
                  }

                  this.models[groupId] = null;
                  loadedFlags[groupId] = false;
               }
            }
         }
      } catch (RuntimeException e) {
         // Every runtime failure in the body, including array index errors, is rethrown through
         // ErrorWrapper with a tag for this method.
         throw ErrorWrapper.wrap(e, "nq.ao(" + ')');
      }
   }

   /**
    * Passes the one check value findModel accepts.
    */
   public Widget2 getModel(int id) {
      return this.findModel(id, 1962524701);
   }

   /**
    * Example: id 0x00030005 gives group 3, file 5. A filled slot is returned at once; otherwise
    * ensureLoaded loads the group and the slot is read again, which can still be null if that file
    * had no data. A group index outside models or a file index past the row's end throws
    * ArrayIndexOutOfBoundsException.
    */
   public Widget2 getModelAt(int id) {
      int groupId = id >> 16;
      int fileId = id & 0xffff;
      return this.models[groupId] != null && null != this.models[groupId][fileId]?this.models[groupId][fileId]:(ensureLoaded(this, groupId, -1757079757)?this.models[groupId][fileId]:null);
   }

   /**
    * A childIndex of -1 returns the looked-up entry itself. Any other index returns that element
    * of its children, or null when the entry, its children array or the index is absent. A
    * negative index other than -1 passes the length test, throws on the array access, and is
    * rethrown wrapped.
    */
   public Widget2 getChildModel(int id, int childIndex, int check) {
      try {
         Widget2 model = this.findModel(id, 1962524701);
         if(-1 == childIndex) {
            if(check <= -1856403391) {
               throw new IllegalStateException();
            }

            return model;
         } else {
            if(model != null) {
               if(check <= -1856403391) {
                  throw new IllegalStateException();
               }

               if(null != model.children) {
                  if(childIndex < model.children.length) {
                     return model.children[childIndex];
                  }

                  if(check <= -1856403391) {
                     throw new IllegalStateException();
                  }
               }
            }

            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nq.ah(" + ')');
      }
   }

   /**
    * Same lookup as getModelAt; only the value handed to ensureLoaded differs, and that value
    * stays below the threshold that makes ensureLoaded throw.
    */
   public Widget2 getModelByPacked(int id) {
      int groupId = id >> 16;
      int fileId = id & 0xffff;
      return this.models[groupId] != null && null != this.models[groupId][fileId]?this.models[groupId][fileId]:(ensureLoaded(this, groupId, 50887947)?this.models[groupId][fileId]:null);
   }

   /**
    * Empties the four LRU caches. The two ExpiringCache pools and nameIndex are not touched.
    */
   public void clearCaches(byte check) {
      try {
         LruCache.clear(this.recentKeys);
         LruCache.clear(this.pendingKeys);
         LruCache.clear(this.fileStore);
         LruCache.clear(this.resolvedKeys);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nq.ad(" + ')');
      }
   }

   /**
    * Loads the group through ensureLoaded if it is not flagged yet, rather than only reading the
    * flag. Returns false only when the primary archive lacks the group.
    */
   public boolean isLoaded(int groupId) {
      return ensureLoaded(this, groupId, -87937638);
   }

   public ModelCache2(Archive primary, Archive tertiary, Archive fourth, Archive other, Archive secondary) {
      // The LRU capacities are 20 for fileStore, 8 for resolvedKeys, 200 for recentKeys and 50 for
      // pendingKeys.
      this.fileStore = new LruCache(20);
      this.resolvedKeys = new LruCache(8);
      this.pool1 = new ExpiringCache(10, CodeType.ZERO);
      this.pool2 = new ExpiringCache(10, CodeType.ZERO);
      this.recentKeys = new LruCache(200);
      this.pendingKeys = new LruCache(50);
      this.nameIndex = new HashMap();
      int groupCount = 0;
      // With a null primary, every archive field stays null and both per-group arrays get length
      // zero, so any later lookup fails on the array index.
      if(primary != null) {
         this.primaryArchive = primary;
         this.tertiaryArchive = tertiary;
         this.fourthArchive = fourth;
         this.archive = other;
         this.secondaryArchive = secondary;
         // This count fixes the length of models and loadedFlags; any group id at or above it is
         // out of range in every method.
         groupCount = this.primaryArchive.getGroupCount(1013330448);
      }

      this.models = new Widget2[groupCount][];
      loadedFlags = new boolean[groupCount];
   }

   /**
    * Despite the name, a miss loads the group through ensureLoaded, exactly as getModelAt does.
    */
   public Widget2 getCachedModel(int id) {
      int groupId = id >> 16;
      int fileId = id & 0xffff;
      return this.models[groupId] != null && null != this.models[groupId][fileId]?this.models[groupId][fileId]:(ensureLoaded(this, groupId, -95778301)?this.models[groupId][fileId]:null);
   }

   /**
    * Same loading pass as ensureLoaded, without the check guards. A group already flagged returns
    * true at once. A group the primary archive lacks returns false and stays unflagged, so a later
    * call asks the archive again.
    */
   public boolean loadModelHeader(int groupId) {
      if(loadedFlags[groupId]) {
         return true;
      } else if(!this.primaryArchive.hasGroup(groupId, 1882529170)) {
         return false;
      } else {
         int fileCount = this.primaryArchive.getFileCount(groupId, -1494736703);
         if(0 == fileCount) {
            // A zero-file group is flagged without allocating a row, so lookups into it later
            // index a null row.
            loadedFlags[groupId] = true;
            return true;
         } else {
            // An existing row is kept, so an earlier partial pass is completed rather than
            // replaced, and slots already filled are skipped below.
            if(null == this.models[groupId]) {
               this.models[groupId] = new Widget2[fileCount];
            }

            for(int i = 0; i < fileCount; ++i) {
               if(null == this.models[groupId][i]) {
                  // A null result leaves the slot null. The group is still flagged below, so that
                  // file is not retried until the group is unloaded.
                  byte[] data = this.primaryArchive.getFile(groupId, i, (byte)0);
                  if(null != data) {
                     this.models[groupId][i] = new Widget2();
                     // id packs the group into the high 16 bits and the file into the low 16
                     this.models[groupId][i].id = ((groupId << 16) + i) * -835651317;
                     // A first byte of -1 (0xFF) selects decodeHeader and any other first byte
                     // selects decodeBody; a zero-length array throws on this index.
                     if(data[0] == -1) {
                        this.models[groupId][i].decodeHeader(new PacketBuffer2(data), (byte)-82);
                     } else {
                        this.models[groupId][i].decodeBody(new PacketBuffer2(data), -2131879270);
                     }

                     // Extra data is optional. With no secondary archive, or a null or empty file,
                     // the entry keeps only what was decoded above and its key is not added to
                     // nameIndex.
                     if(this.secondaryArchive != null) {
                        data = this.secondaryArchive.getFile(groupId, i, (byte)0);
                        if(data != null && data.length > 0) {
                           this.models[groupId][i].decodeExtra(new PacketBuffer2(data), 688799447);
                           // HashMap.put replaces an earlier group for the same key, so a key that
                           // appears in two groups maps to the group loaded last.
                           this.nameIndex.put(this.models[groupId][i].key, groupId);
                        }
                     }
                  }
               }
            }

            loadedFlags[groupId] = true;
            return true;
         }
      }
   }

   /**
    * The lookup that the wrapper methods funnel into. It splits the id like getModelAt, returns a
    * filled slot without loading, and otherwise calls ensureLoaded, returning null when the
    * archive lacks the group. Every caller here passes 1962524701. Any other check value throws on
    * every path except a successful load of a group whose row was null.
    */
   public Widget2 findModel(int id, int check) {
      try {
         int groupId = id >> 16;
         int fileId = 65535 & id;
         if(this.models[groupId] != null) {
            if(check != 1962524701) {
               throw new IllegalStateException();
            }

            if(null != this.models[groupId][fileId]) {
               return this.models[groupId][fileId];
            }

            if(check != 1962524701) {
               throw new IllegalStateException();
            }
         }

         if(!ensureLoaded(this, groupId, -490173554)) {
            if(check != 1962524701) {
               throw new IllegalStateException();
            }

            return null;
         }

         // Can still be null after a load when that file had no data. For a zero-file group the
         // row itself is null, so this read throws and is rethrown wrapped.
         return this.models[groupId][fileId];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nq.ay(" + ')');
      }
   }

   /**
    * Same loading pass as loadModelHeader; the two differ only in the values handed to the archive
    * and decode calls.
    */
   public boolean loadModelFiles(int groupId) {
      if(loadedFlags[groupId]) {
         return true;
      } else if(!this.primaryArchive.hasGroup(groupId, -54111808)) {
         return false;
      } else {
         int fileCount = this.primaryArchive.getFileCount(groupId, -1352450236);
         if(0 == fileCount) {
            loadedFlags[groupId] = true;
            return true;
         } else {
            if(null == this.models[groupId]) {
               this.models[groupId] = new Widget2[fileCount];
            }

            for(int i = 0; i < fileCount; ++i) {
               if(null == this.models[groupId][i]) {
                  byte[] data = this.primaryArchive.getFile(groupId, i, (byte)0);
                  if(null != data) {
                     this.models[groupId][i] = new Widget2();
                     this.models[groupId][i].id = ((groupId << 16) + i) * -835651317;
                     if(data[0] == -1) {
                        this.models[groupId][i].decodeHeader(new PacketBuffer2(data), (byte)45);
                     } else {
                        this.models[groupId][i].decodeBody(new PacketBuffer2(data), -2044314519);
                     }

                     if(this.secondaryArchive != null) {
                        data = this.secondaryArchive.getFile(groupId, i, (byte)0);
                        if(data != null && data.length > 0) {
                           this.models[groupId][i].decodeExtra(new PacketBuffer2(data), 688799447);
                           this.nameIndex.put(this.models[groupId][i].key, groupId);
                        }
                     }
                  }
               }
            }

            loadedFlags[groupId] = true;
            return true;
         }
      }
   }

   /**
    * Does what unloadModel does, without the check guards or the error wrapping. The -1,
    * not-loaded and null-row cases behave the same way, and a null row still has its archive group
    * discarded.
    */
   public void unloadGroup(int groupId) {
      if(-1 == groupId) {
         ;
      } else {
         if(!loadedFlags[groupId]) {
            ;
         } else {
            this.primaryArchive.discardGroup(groupId, -1116507466);
            if(null == this.models[groupId]) {
              ;
            } else {
               for(int i = 0; i < this.models[groupId].length; ++i) {
                  if(null != this.models[groupId][i]) {
                     this.models[groupId][i] = null;
                  }
               }

               this.models[groupId] = null;
               loadedFlags[groupId] = false;
            }
         }
      }
   }

   /**
    * Clears the same four caches as clearCaches, without wrapping failures.
    */
   public void resetPools() {
      LruCache.clear(this.recentKeys);
      LruCache.clear(this.pendingKeys);
      LruCache.clear(this.fileStore);
      LruCache.clear(this.resolvedKeys);
   }

   /**
    * Static form of getChildModel. models is the packed id and curId the child index, and a curId
    * of -1 returns the entry itself.
    */
   public static Widget2 getChildModelStatic(ModelCache2 cache, int models, int curId) {
      if (cache == null) {
         cache.loadGroupFiles(models, models);
      }

      Widget2 model = cache.findModel(models, 1962524701);
      return -1 == curId ? model :
            (model != null && null != model.children && curId < model.children.length ? model.children[curId] : null);
   }

   /**
    * Identical to resetPools.
    */
   public void resetPoolsAlt() {
      LruCache.clear(this.recentKeys);
      LruCache.clear(this.pendingKeys);
      LruCache.clear(this.fileStore);
      LruCache.clear(this.resolvedKeys);
   }

   /**
    * The loader that every lookup calls on a miss. It returns true once the group is flagged, and
    * false when the primary archive has no such group, leaving the group unflagged. Otherwise it
    * decodes each missing file into the group's row and flags the group. A packed value of
    * 113054664 or more throws on every path; every caller in this class passes a smaller value.
    */
   public static boolean ensureLoaded(ModelCache2 cache, int modelGroupId, int packed) {
      if (cache == null) {
         cache.loadGroupFiles(modelGroupId, modelGroupId);
      }

      try {
         if (loadedFlags[modelGroupId]) {
            if (packed >= 113054664) {
               throw new IllegalStateException();
            }

            return true;
         } else if (!cache.primaryArchive.hasGroup(modelGroupId, 33353071)) {
            if (packed >= 113054664) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            int fileCount = cache.primaryArchive.getFileCount(modelGroupId, 33313208);
            if (0 == fileCount) {
               if (packed >= 113054664) {
                  throw new IllegalStateException();
               }

               // Flagged with no row allocated, as in the other loaders.
               loadedFlags[modelGroupId] = true;
               return true;
            } else {
               if (null == cache.models[modelGroupId]) {
                  if (packed >= 113054664) {
                     throw new IllegalStateException();
                  }

                  cache.models[modelGroupId] = new Widget2[fileCount];
               }

               for (int i = 0; i < fileCount; ++i) {
                  if (packed >= 113054664) {
                     throw new IllegalStateException();
                  }

                  if (null == cache.models[modelGroupId][i]) {
                     byte[] data = cache.primaryArchive.getFile(modelGroupId, i, (byte) 0);
                     if (null != data) {
                        cache.models[modelGroupId][i] = new Widget2();
                        cache.models[modelGroupId][i].id = ((modelGroupId << 16) + i) * -835651317;
                        if (data[0] == -1) {
                           if (packed >= 113054664) {
                              throw new IllegalStateException();
                           }

                           cache.models[modelGroupId][i].decodeHeader(new PacketBuffer2(data), (byte) 98);
                        } else {
                           cache.models[modelGroupId][i].decodeBody(new PacketBuffer2(data), -2144733483);
                        }

                        if (cache.secondaryArchive != null) {
                           if (packed >= 113054664) {
                              throw new IllegalStateException();
                           }

                           byte[] fileData = cache.secondaryArchive.getFile(modelGroupId, i, (byte) 0);
                           if (fileData != null) {
                              if (packed >= 113054664) {
                                 throw new IllegalStateException();
                              }

                              if (fileData.length > 0) {
                                 if (packed >= 113054664) {
                                    throw new IllegalStateException();
                                 }

                                 cache.models[modelGroupId][i].decodeExtra(new PacketBuffer2(fileData), 688799447);
                                 cache.nameIndex.put(cache.models[modelGroupId][i].key, modelGroupId);
                              }
                           }
                        }
                     }
                  }
               }

               // Flagged even if some files returned null, so those slots stay null until
               // unloadGroup or unloadModel clears the flag.
               loadedFlags[modelGroupId] = true;
               return true;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nq.az(" + ')');
      }
   }

   /**
    * Static form of getCachedModel on the given cache, with the same id split and the same load on
    * a miss.
    */
   public static Widget2 getModelStatic(ModelCache2 cache, int id) {
      if (cache == null)
         cache.getCachedModel(id);

      int groupId = id >> 16;
      int fileId = id & 0xffff;
      return cache.models[groupId] != null && null != cache.models[groupId][fileId]
            ? cache.models[groupId][fileId]
            : (ensureLoaded(cache, groupId, -1969069932) ? cache.models[groupId][fileId] : null);
   }

   /**
    * Same control flow and guard threshold as ensureLoaded, and group existence and file count
    * still come from the primary archive. File data is read from the tertiary archive, and extra
    * data from the primary archive whenever the tertiary archive is set.
    */
   public boolean loadGroupFiles(int groupId, int check) {
      try {
         if(loadedFlags[groupId]) {
            if(check >= 113054664) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if(!this.primaryArchive.hasGroup(groupId, 33353071)) {
            if(check >= 113054664) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            int fileCount = this.primaryArchive.getFileCount(groupId, 33313208);
            if(0 == fileCount) {
               if(check >= 113054664) {
                  throw new IllegalStateException();
               } else {
                  loadedFlags[groupId] = true;
                  return true;
               }
            } else {
               if(null == this.models[groupId]) {
                  if(check >= 113054664) {
                     throw new IllegalStateException();
                  }

                  this.models[groupId] = new Widget2[fileCount];
               }

               for(int i = 0; i < fileCount; ++i) {
                  if(check >= 113054664) {
                     throw new IllegalStateException();
                  }

                  if(null == this.models[groupId][i]) {
                     byte[] data = this.tertiaryArchive.getFile(groupId, i, (byte)0);
                     if(null != data) {
                        this.models[groupId][i] = new Widget2();
                        this.models[groupId][i].id = ((groupId << 16) + i) * -835651317;
                        if(data[0] == -1) {
                           if(check >= 113054664) {
                              throw new IllegalStateException();
                           }

                           this.models[groupId][i].decodeHeader(new PacketBuffer2(data), (byte)98);
                        } else {
                           this.models[groupId][i].decodeBody(new PacketBuffer2(data), -2144733483);
                        }

                        if(this.tertiaryArchive != null) {
                           if(check >= 113054664) {
                              throw new IllegalStateException();
                           }

                           data = this.primaryArchive.getFile(groupId, i, (byte)0);
                           if(data != null) {
                              if(check >= 113054664) {
                                 throw new IllegalStateException();
                              }

                              if(data.length > 0) {
                                 if(check >= 113054664) {
                                    throw new IllegalStateException();
                                 }

                                 this.models[groupId][i].decodeExtra(new PacketBuffer2(data), 688799447);
                                 this.nameIndex.put(this.models[groupId][i].key, groupId);
                              }
                           }
                        }
                     }
                  }
               }

               loadedFlags[groupId] = true;
               return true;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nq.az(" + ')');
      }
   }

   // the names the interface code calls these lookups by (id = group << 16 | file; child -1
   // is the component itself)
   public Widget2 getComponent(int id, int check) {
      // Whatever check the caller passes, this always forwards the one value findModel accepts.
      return this.findModel(id, 1962524701);
   }

   public Widget2 find(int id, int check) {
      return this.findModel(id, 1962524701);
   }

   public Widget2 lookup(int id, int check) {
      return this.findModel(id, 1962524701);
   }

   public Widget2 getWidget(int id, int check) {
      return this.findModel(id, 1962524701);
   }

   /**
    * Passes 0 as check, which getChildModel lets through because its guard throws only at or below
    * -1856403391.
    */
   public Widget2 getWidget(int id, int childIndex, int check) {
      return this.getChildModel(id, childIndex, 0);
   }

   public Widget2 getChild(int id, int childIndex, int check) {
      return this.getChildModel(id, childIndex, 0);
   }

   public Widget2 getWidgetChild(int id, int childIndex, int check) {
      return this.getChildModel(id, childIndex, 0);
   }
}
