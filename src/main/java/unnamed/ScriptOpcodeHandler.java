/*
 * Backs client script commands that run lookups over record sets and table rows, passing arguments
 * and results through ChatManager.intStack and ChatManager.stringStack. The list commands share
 * three static slots across calls: QueryState.pendingList holds the current result,
 * QueryCursor.current walks it, and client.pendingKey remembers which query produced it. Opcodes
 * 7500 or 7504 must run first, and 7501, 7506 and 7507 then read or narrow that result. As an
 * update operation, one of the read methods first fills entryId, kind, slot and label from a
 * PacketBuffer2. An apply method then copies them onto the matching ClanMember in a channel.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Runs script opcodes 7500 to 7507 over record sets and table rows. As a channel update, it writes
 * one member's kind (its rank), slot (its world) and label.
 */
public class ScriptOpcodeHandler extends UpdateOperation {
   /**
    * Kept in the scaled form the readers produce; every apply method multiplies it by the same
    * constant before using it as the key into channel.members, so any new reader or writer must
    * use that same pair of multipliers.
    */
   int entryId = 1704960829;

   byte kind;

   /**
    * Stored scaled like entryId and unscaled by the apply methods into the member's nodeId.
    */
   int slot;

   String label;

   final UpdateBundle owner;

   static final int PROTOCOL_CODE = 765;
   static final int PROTOCOL_TAG = 21;

   // returns 1 when the opcode was handled here, 2 otherwise
   static int runScriptOp(int opcode, ClientScript script, boolean flag, byte guard) {
      // Most branches throw IllegalStateException when guard is 4 or less; that exception and
      // every other RuntimeException go through ErrorWrapper.wrap before leaving.
      try {

         // Starts a new query. Any earlier pendingList, cursor and pendingKey are replaced, even
         // when the query finds nothing.
         if (7500 == opcode) {
            if (guard <= 4) {
               throw new IllegalStateException();
            }

            // The first int read from the stack goes through ValueLookup as the search key, and
            // the next one is the record set id, so scripts must supply them in the matching
            // order.
            Object key = ValueLookup.lookupValue(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], (byte) -7);
            int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
            RecordSet recordSet = RecordFinder.findRecords(id, (byte) 20);
            // An unknown record set id is an error, not an empty result.
            if (recordSet == null) {
               if (guard <= 4) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            }

            QueryState.pendingList = recordSet.query(key, KindLookup.lookupKind(id, -1147398537), -2077876745);
            if (null != QueryState.pendingList) {
               if (guard <= 4) {
                  throw new IllegalStateException();
               }

               // Records the plane part of id so that a later 7507 can check it is narrowing a
               // result from the same group.
               client.pendingKey = PlaneDecoder.extractPlane(id, 1308022467) * 1006099085;
               QueryCursor.current = QueryState.pendingList.iterator();
               if (7500 == opcode) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = QueryState.pendingList.size();
               }
            } else {
               // With no matches, the cursor is cleared and pendingKey gets a marker value, so a
               // following 7507 fails its key check instead of filtering stale data.
               client.pendingKey = -1006099085;
               QueryCursor.current = null;
               if (7500 == opcode) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 0;
               }
            }

            return 1;
         } else if (7501 == opcode) {
            if (guard <= 4) {
               throw new IllegalStateException();
            } else {
               // Yields the next id of the current result, or -1 once it is exhausted or when no
               // query has run. Scripts loop until they see -1.
               if (QueryCursor.current != null && QueryCursor.current.hasNext()) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = (Integer) QueryCursor.current.next();
               } else {
                  ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
               }

               return 1;
            }
         } else if (opcode == 7502) {
            if (guard <= 4) {
               throw new IllegalStateException();
            } else {
               // Reads three ints in one adjustment: the row id, a packed column argument, and the
               // tuple index within that column.
               ClientConfig.intStackSize -= 348569269;
               int id = ChatManager.intStack[ClientConfig.intStackSize * 688799447];
               int arg = ChatManager.intStack[1 + ClientConfig.intStackSize * 688799447];
               int index = ChatManager.intStack[ClientConfig.intStackSize * 688799447 + 2];
               // The packed argument yields the table group, the column slot, and an optional
               // field position. A negative position selects every field of the tuple.
               int group = PlaneDecoder.extractPlane(arg, 1308022467);
               int slot = SlotResolver.resolveSlot(arg, 130353676);
               int position = KindLookup.lookupKind(arg, -743193690);
               DbRowType row = DbRowType.fetchRow(id);
               ArrayDataTable table = ArrayDataTable.loadTable(group);
               int[] indexes = table.indexTable[slot];
               int start = 0;
               int end = indexes.length;
               // Narrows the field range [start, end) to one field. Example: with indexes of
               // length 3 and position 1, start is 1 and end is 2. Position 3 throws the
               // out-of-bounds message.
               if (position >= 0) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  if (position >= end) {
                     throw new RuntimeException("Tuple index out-of-bounds. Requested: " + position + ", Max: " + end);
                  }

                  start = position;
                  end = position + 1;
               }

               // Values set on the row win; the table's column defaults are used only when the row
               // has none.
               Object[] values = row.getObjectRow(slot, 399142306);
               if (null == values && null != table.objectTable) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  values = table.objectTable[slot];
               }

               int stride;
               int pos;
               // With no values at all, each requested field gets a default: an empty string for
               // string-typed fields, otherwise the int that SpotAnimation.intValueOf gives for
               // that type.
               if (values == null) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  } else {
                     for (stride = start; stride < end; ++stride) {
                        if (guard <= 4) {
                           throw new IllegalStateException();
                        }

                        int type = indexes[stride];
                        GameContext gameContext = TypeResolver.typeOf(type, -971791731);
                        if (GameContext.STRING_KIND == gameContext) {
                           ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = "";
                        } else {
                           ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = SpotAnimation.intValueOf(type, 2122686881);
                        }
                     }

                     return 1;
                  }
               } else {
                  // Despite its name, stride is the number of tuples in the column, because the
                  // values hold one entry per field, tuple after tuple. Example: 6 values over 3
                  // field types give 2 tuples.
                  stride = values.length / indexes.length;
                  if (index >= 0) {
                     if (index < stride) {
                        for (pos = start; pos < end; ++pos) {
                           if (guard <= 4) {
                              throw new IllegalStateException();
                           }

                           // Tuples are laid out back to back. Example: 3 fields, index 1 and pos
                           // 2 give offset 2 + 3 * 1 = 5, the last field of the second tuple.
                           int offset = pos + indexes.length * index;
                           if (TypeResolver.typeOf(indexes[pos], -1326084270) == GameContext.STRING_KIND) {
                              if (guard <= 4) {
                                 throw new IllegalStateException();
                              }

                              ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = (String) values[offset];
                           } else {
                              ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = (Integer) values[offset];
                           }
                        }

                        return 1;
                     }

                     if (guard <= 4) {
                        throw new IllegalStateException();
                     }
                  }

                  // A negative index or one at or past the tuple count ends here as an error.
                  throw new RuntimeException();
               }
            }
         } else if (opcode == 7503) {
            // Reads the row id and the packed column argument. It outputs how many tuples that
            // column holds, using the same row-then-table fallback as 7502.
            ClientConfig.intStackSize -= 1664035278;
            int id = ChatManager.intStack[ClientConfig.intStackSize * 688799447];
            int arg = ChatManager.intStack[688799447 * ClientConfig.intStackSize + 1];
            int count = 0;
            int group = PlaneDecoder.extractPlane(arg, 1308022467);
            int slot = SlotResolver.resolveSlot(arg, 130353676);
            DbRowType row = DbRowType.fetchRow(id);
            ArrayDataTable table = ArrayDataTable.loadTable(group);
            int[] indexes = table.indexTable[slot];
            Object[] values = row.getObjectRow(slot, 1657346556);
            if (values == null) {
               if (guard <= 4) {
                  throw new IllegalStateException();
               }

               if (null != table.objectTable) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  values = table.objectTable[slot];
               }
            }

            if (values != null) {
               if (guard <= 4) {
                  throw new IllegalStateException();
               }

               // Example: 6 values over 3 field types give a count of 2. A column with no values
               // gives 0.
               count = values.length / indexes.length;
            }

            ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = count;
            return 1;
         } else {
            if (opcode == 7504) {
               if (guard <= 4) {
                  throw new IllegalStateException();
               }

               // Starts a query over a whole record set found by id through RecordRegistry, rather
               // than by key as in 7500.
               ClientConfig.intStackSize -= -1315466009;
               int key = 688799447 * ClientConfig.intStackSize;
               int id = ChatManager.intStack[key];
               RecordSet recordSet = RecordRegistry.lookupByHash(id, -1349481154);
               if (recordSet == null) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException();
               }

               QueryState.pendingList = recordSet.query(0, 0, -2074398923);
               int count = 0;
               // When the query returns null, the count is 0 but pendingList is left null while
               // the cursor and pendingKey keep their earlier values.
               if (null != QueryState.pendingList) {
                  // Unlike 7500, the id itself is stored here, not its plane part.
                  client.pendingKey = 1006099085 * id;
                  QueryCursor.current = QueryState.pendingList.iterator();
                  count = QueryState.pendingList.size();
               }

               if (7504 == opcode) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = count;
               }

               return 1;
            } else if (7505 == opcode) {
               if (guard <= 4) {
                  throw new IllegalStateException();
               } else {
                  // Outputs the tableVersion of the row whose id is read from the stack, scaled by
                  // a fixed multiplier.
                  DbRowType row = DbRowType.fetchRow(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447]);
                  ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = row.tableVersion * 180951745;
                  return 1;
               }
            } else if (7506 == opcode) {
               if (guard <= 4) {
                  throw new IllegalStateException();
               } else {
                  // Random access into the current result: an id inside [0, size) yields that
                  // element. A negative or too large id, or no result yet, yields -1.
                  int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                  int result = -1;
                  if (null != QueryState.pendingList) {
                     if (guard <= 4) {
                        throw new IllegalStateException();
                     }

                     if (id >= 0 && id < QueryState.pendingList.size()) {
                        if (guard <= 4) {
                           throw new IllegalStateException();
                        }

                        result = (Integer) QueryState.pendingList.get(id);
                     }
                  }

                  ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = result;
                  return 1;
               }
            } else if (7507 == opcode) {
               // Narrows the current result to the ids that also match a second key query on the
               // record set. Arguments are read in the same order as for 7500.
               Object key = ValueLookup.lookupValue(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], (byte) 46);
               int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
               RecordSet recordSet = RecordFinder.findRecords(id, (byte) 19);
               if (null == recordSet) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException();
               }

               // The record set's plane must match the one saved in client.pendingKey by the query
               // that built the current result. Otherwise the two lists would mix groups, and the
               // call fails.
               if (PlaneDecoder.extractPlane(id, 1308022467) != 918583365 * client.pendingKey) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException();
               }

               // Filtering needs an existing result. A null pendingList always fails here.
               if (QueryState.pendingList == null) {
                  if (guard <= 4) {
                     throw new IllegalStateException();
                  }

                  if (QueryState.pendingList == null || QueryState.pendingList.isEmpty()) {
                     if (guard <= 4) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException();
                  }
               }

               List list = recordSet.query(key, KindLookup.lookupKind(id, -990311977), -2121952103);
               // Copies into a new LinkedList before filtering, so the list object returned
               // earlier by recordSet.query is not changed by retainAll or clear.
               QueryState.pendingList = new LinkedList(QueryState.pendingList);
               if (list != null) {
                  // Keeps only ids present in both lists. Example: [3, 5, 8] filtered by [5, 8, 9]
                  // leaves [5, 8] and outputs 2. A null second result empties the list.
                  QueryState.pendingList.retainAll(list);
               } else {
                  QueryState.pendingList.clear();
               }

               // The cursor is rebuilt because iterators over the old list would not see the
               // filtered one.
               QueryCursor.current = QueryState.pendingList.iterator();
               if (opcode == 7507) {
                  ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = QueryState.pendingList.size();
               }

               return 1;
            } else {
               // Opcodes outside this range are left to other handlers.
               return 2;
            }
         }
      } catch (RuntimeException e) {
         // The wrapped exception is thrown with a fixed tag string naming this method.
         throw ErrorWrapper.wrap(e, "gg.bl(" + ')');
      }
   }

   /**
    * Rotates each of the four rows of the matrix by angle radians in the plane of its first two
    * columns, leaving all other entries untouched.
    */
   public static void rotateMatrix(TransformMatrix matrix, float angle) {
      if(matrix == null) {
         matrix.setAngle(angle);
      }

        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // The first-column values are saved because each is overwritten before the second-column
        // result that needs the old value is computed.
        float v00 = matrix.m00;
        float v10 = matrix.m10;
        float v20 = matrix.m20;
        float v30 = matrix.m30;
        // Example: at an angle of pi/2, cos is 0 and sin is 1, so m00 becomes -m01 and m01 becomes
        // the old m00.
        matrix.m00 = cos * v00 - sin * matrix.m01;
        matrix.m01 = sin * v00 + matrix.m01 * cos;
        matrix.m10 = cos * v10 - matrix.m11 * sin;
        matrix.m11 = cos * matrix.m11 + v10 * sin;
        matrix.m20 = v20 * cos - sin * matrix.m21;
        matrix.m21 = sin * v20 + matrix.m21 * cos;
        matrix.m30 = cos * v30 - matrix.m31 * sin;
        matrix.m31 = matrix.m31 * cos + v30 * sin;
    }

   @Override
   void readRecordD(PacketBuffer2 buffer, int i) {
      try {
         // Field order is fixed: an unsigned short entryId, a byte kind, an unsigned short slot,
         // an unused long, then the label string. Every read variant follows it.
         this.entryId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 40) * -1704960829;
         this.kind = buffer.readByteAt(-1456891535);
         this.slot = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 90) * -1341109581;
         // The long is read only to move past it, so that the label is read from the right offset.
         buffer.readLong(422610213);
         this.label = buffer.readNullString((byte) 31);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gg.ay(" + ')');
      }
   }

   @Override
   void applyToState(ClanChannelImpl channel, int i) {
      try {
         // The member is looked up by entryId. Its kind, slot and label are replaced, with the
         // label wrapped in a Label.
         ClanMember widget = (ClanMember) channel.members.get(1538274283 * this.entryId);
         widget.rank = this.kind;
         widget.nodeId = 1871027229 * this.slot;
         widget.label = new Label(this.label);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gg.ah(" + ')');
      }
   }

   @Override
   void sendAdd(ClanChannelImpl channel) {
      // Does the same as applyToState, without the exception wrapping.
      ClanMember widget = (ClanMember) channel.members.get(1538274283 * this.entryId);
      widget.rank = this.kind;
      widget.nodeId = 1871027229 * this.slot;
      widget.label = new Label(this.label);
   }

   /**
    * Keeps the UpdateBundle this operation belongs to. The fields stay at their defaults until a
    * read method runs.
    */
   ScriptOpcodeHandler(UpdateBundle bundle) {
      super();
      this.owner = bundle;
   }

   @Override
   void readRecordC(PacketBuffer2 buffer) {
      // Same layout as readRecordD, without the exception wrapping.
      this.entryId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 7) * -1704960829;
      this.kind = buffer.readByteAt(-2144142873);
      this.slot = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 49) * -1341109581;
      // Skips the same unused long so the label lines up.
      buffer.readLong(559746027);
      this.label = buffer.readNullString((byte) -24);
   }

   @Override
   void readRecord(PacketBuffer2 buffer) {
      // Same field layout as the other readers.
      this.entryId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 43) * -1704960829;
      this.kind = buffer.readByteAt(-1899795631);
      this.slot = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 123) * -1341109581;
      buffer.readLong(-719568618);
      this.label = buffer.readNullString((byte) -12);
   }

   @Override
   void sendChange(ClanChannelImpl channel) {
      // Same member update as sendAdd: the member is found by entryId and gets kind, slot and a
      // new Label.
      ClanMember widget = (ClanMember) channel.members.get(1538274283 * this.entryId);
      widget.rank = this.kind;
      widget.nodeId = 1871027229 * this.slot;
      widget.label = new Label(this.label);
   }

   @Override
   void readRecordAlt(PacketBuffer2 buffer) {
      // Same layout again. The buffer must hold all five fields or the label read goes wrong.
      this.entryId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 53) * -1704960829;
      this.kind = buffer.readByteAt(-1762451020);
      this.slot = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 92) * -1341109581;
      buffer.readLong(772224563);
      this.label = buffer.readNullString((byte) -65);
   }

   @Override
   void sendRemove(ClanChannelImpl channel) {
      // Despite the name, this does not remove the member. It overwrites the member's rank, nodeId
      // and label like the other apply methods.
      ClanMember widget = (ClanMember) channel.members.get(1538274283 * this.entryId);
      widget.rank = this.kind;
      widget.nodeId = 1871027229 * this.slot;
      widget.label = new Label(this.label);
   }

   @Override
   void readRecordB(PacketBuffer2 buffer) {
      // Same layout as the other readers.
      this.entryId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 50) * -1704960829;
      this.kind = buffer.readByteAt(-1333632872);
      this.slot = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 93) * -1341109581;
      buffer.readLong(-1131486460);
      this.label = buffer.readNullString((byte) 52);
   }

   @Override
   void sendAll(ClanChannelImpl channel) {
      // Same member update as the other apply methods.
      ClanMember widget = (ClanMember) channel.members.get(1538274283 * this.entryId);
      widget.rank = this.kind;
      widget.nodeId = 1871027229 * this.slot;
      widget.label = new Label(this.label);
   }
}
