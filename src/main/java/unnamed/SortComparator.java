/*
 * Orders ChatPlayerData entries: when both are on the client's current world they compare by
 * level, ascending or descending per the flag; otherwise the inherited compareSafe decides.
 * handleCommand pops a script signature, arguments and a script id from the shared int and string
 * stacks, then stores the resulting array in the listener slot the opcode picks. fireListeners
 * drains the typed keys, tracks the hovered component and the left button across calls through two
 * static fields, and walks the component tree. For each listener that applies it calls queueEvent,
 * which appends a script event to client.scriptQueue. The remaining statics (canUse,
 * shiftPositions, isDefault) are small standalone helpers.
 */
package unnamed;

public class SortComparator extends ChainedComparator {
	static final int ROW_LIMIT=23;
	/**
	 * Written by ItemAction.updateCamera as the absolute half span on the Z axis, stored scaled.
	 */
	static int maxSpan;
	static final int MODE_NONE=0;
	static final int MODE_SORTED=4;
	/**
	 * true sorts lower levels first; false sorts higher levels first.
	 */
	final boolean ascending;
	int compareItems(ChatPlayerData a,ChatPlayerData b){
		// Levels decide only when both entries are on the current world: ascending with levels 30
		// and 45 gives 30-45 = -15, so a sorts first.
		if(-609922555 * a.world!=-981379219 * client.currentWorld || -981379219 * client.currentWorld!=b.world * -609922555)
			return compareSafe(a,b,-692090444);
		return(ascending)?-1806970475*a.level - -1806970475*b.level:b.level*-1806970475 - a.level*-1806970475;
	}
	public static boolean canUse(FriendManager friends){
		// Returns false only when the ignore list is not full and either its count is below the
		// threshold or the account type is 1; every other case returns true.
		if(!NameableSet.isFull(friends.ignoreList,653055413) && (friends.ignoreList.getCountRaw(-1657712133) < 542421104 || -1367470827 * client.accountType==1))
			return false;
		return true;
	}
	int compareItemsChecked(ChatPlayerData a,ChatPlayerData b,int guard){
		try{
			if(-609922555 * a.world==-981379219 * client.currentWorld){
				// compare and compareObjects always pass -1639266255, so these guards never throw
				// on those paths.
				if(guard!= -1639266255)
					throw new IllegalStateException();
				if(-981379219 * client.currentWorld==b.world * -609922555){
					if(ascending){
						if(guard!= -1639266255)
							throw new IllegalStateException();
						return -1806970475*a.level - -1806970475*b.level;
					}
					return b.level*-1806970475 - a.level*-1806970475;
				}
			}
			return compareSafe(a,b,-1933223710);
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"eh.ay(" + ')');
		}
	}
	@Override
	public int compare(Object a,Object b){
		try{
			// Both arguments must be ChatPlayerData; a cast failure is wrapped by ErrorWrapper.
			return compareItemsChecked((ChatPlayerData)a,(ChatPlayerData)b, -1639266255);
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"eh.compare(" + ')');
		}
	}
	public static void shiftPositions(Model model,int deltaX,int deltaY,int deltaZ){
		if(model==null){
			model.rotate90();
		}else{
			for(int n=0;n<model.vertexCount;n++){
				// positions are truncated to whole units before the shift
				model.vertexX[n]=(int)model.vertexX[n]+deltaX;
				model.vertexY[n]=(int)model.vertexY[n]+deltaY;
				model.vertexZ[n]=(int)model.vertexZ[n]+deltaZ;
			}
			// Called once, after every vertex has moved.
			model.clearCache();
		}
	}
	public int compareObjects(Object a,Object b){
		return compareItemsChecked((ChatPlayerData)a,(ChatPlayerData)b, -1639266255);
	}
	public static int compareWith(SortComparator cmp,ChatPlayerData a,ChatPlayerData b){
		if(cmp==null)
			return cmp.compareItems(a,a);
		if(-609922555 * a.world!=-981379219 * client.currentWorld || -981379219 * client.currentWorld!=b.world * -609922555)
			return cmp.compareSafe(a,b,-1154860623);
		return(cmp.ascending)?-1806970475*a.level - -1806970475*b.level:b.level*-1806970475 - a.level*-1806970475;
	}
	public SortComparator(boolean ascending){
		this.ascending=ascending;
	}
	int compareByDirection(ChatPlayerData a,ChatPlayerData b){
		if(-609922555 * a.world!=-981379219 * client.currentWorld || -981379219 * client.currentWorld!=b.world * -609922555)
			return compareSafe(a,b,-690166989);
		return(ascending)?-1806970475*a.level - -1806970475*b.level:b.level*-1806970475 - a.level*-1806970475;
	}
	int compareAlternate(ChatPlayerData a,ChatPlayerData b){
		if(-609922555 * a.world!=-981379219 * client.currentWorld || -981379219 * client.currentWorld!=b.world * -609922555)
			return compareSafe(a,b,1027719015);
		return(ascending)?-1806970475*a.level - -1806970475*b.level:b.level*-1806970475 - a.level*-1806970475;
	}
	public static boolean isDefault(OptionType optionType){
		if(optionType==null)
			optionType.computeValue((byte) 0);
		// Compares by reference against OptionType.FIRST.
		return optionType == OptionType.FIRST;
	}
	static int handleCommand(int opcode,ClientScript clientScript,boolean isPrimary,int guard){
		try{
			Widget2 item;
			// Opcodes from 2000 up drop by 1000 and target a widget whose id is popped from the
			// int stack, so 2403 sets the same slot as 1403 on that widget. Lower opcodes use the
			// primary or secondary widget chosen by isPrimary.
			if(opcode>=2000){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				opcode-=1000;
				// Each pop lowers the shared stack size before reading, so values come off
				// last-pushed first.
				item=ClanChannelImpl.sharedState.getWidget(ChatManager.intStack[(ClientConfig.intStackSize-=-1315466009)*688799447],1962524701);
			}else{
				item=(isPrimary)? Bounds.primaryWidget:ActionState.secondaryWidget;
			}
			// a trailing 'Y' in the signature means an int trigger list follows
			String tok=ChatManager.stringStack[(ObjectCache.sequence-=-594909621)* -899894429];
			int[] tripped=null;
			if(tok.length()>0){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				if(tok.charAt(tok.length()-1)=='Y'){
					if(guard!= -1749241599)
						throw new IllegalStateException();
					// The count is popped before the list, and entries fill from the last index
					// down, so with a count of 3 the pops land in slots 2, 1, 0 and the list keeps
					// its push order.
					int count=ChatManager.intStack[(ClientConfig.intStackSize-=-1315466009)*688799447];
					if(count>0){
						tripped=new int[count];
						while(count-->0){
							if(guard!= -1749241599)
								throw new IllegalStateException();
							tripped[count]=ChatManager.intStack[(ClientConfig.intStackSize-=-1315466009)*688799447];
						}
					}
					// With the 'Y' removed, each remaining character describes one argument.
					tok=tok.substring(0,tok.length()-1);
				}
			}
			// Slot 0 holds the script id and slots 1..n the arguments, filled from the back
			// because the stacks pop last-pushed first. 's' pops the string stack and any other
			// character the int stack: signature "is" fills slot 2 with a string and then slot 1
			// with an int.
			Object[] trigger=new Object[tok.length()+1];
			for(int n=trigger.length-1;n>=1;n--){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				if(tok.charAt(n-1)=='s'){
					if(guard!= -1749241599)
						throw new IllegalStateException();
					trigger[n]=ChatManager.stringStack[(ObjectCache.sequence-=-594909621)* -899894429];
				}else{
					trigger[n]=new Integer(ChatManager.intStack[(ClientConfig.intStackSize-=-1315466009)*688799447]);
				}
			}
			// The script id is popped last. -1 stores null, clearing the listener, after its
			// arguments were already popped, so both stacks end at the same depth either way.
			int scriptId=ChatManager.intStack[(ClientConfig.intStackSize-=-1315466009)*688799447];
			if(-1!=scriptId){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				trigger[0]=new Integer(scriptId);
			}else
				trigger=null;
			// Each opcode writes its own field; only 1407, 1414 and 1415 also store the trigger
			// list. Codes 1413, 1432 and 1433 reach the branch below that returns 2.
			if(1400==opcode)
				item.listener1400=trigger;
			else if(opcode==1401){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1401=trigger;
			}else if(1402==opcode)
				item.listener1402=trigger;
			else if(opcode==1403){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1403=trigger;
			}else if(opcode==1404){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1404=trigger;
			}else if(1405==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1405=trigger;
			}else if(1406==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1406=trigger;
			}else if(1407==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1407=trigger;
				item.triggers1407=tripped;
			}else if(opcode==1408){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1408=trigger;
			}else if(opcode==1409)
				item.listener1409=trigger;
			else if(opcode==1410){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1410=trigger;
			}else if(1411==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1411=trigger;
			}else if(1412==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1412=trigger;
			}else if(1414==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1414=trigger;
				item.triggers1414=tripped;
			}else if(1415==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1415=trigger;
				item.triggers1415=tripped;
			}else if(opcode==1416){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1416=trigger;
			}else if(1417==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1417=trigger;
			}else if(1418==opcode)
				item.listener1418=trigger;
			else if(1419==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1419=trigger;
			}else if(1420==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1420=trigger;
			}else if(1421==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1421=trigger;
			}else if(opcode==1422){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1422=trigger;
			}else if(opcode==1423){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1423=trigger;
			}else if(opcode==1424){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1424=trigger;
			}else if(opcode==1425){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1425=trigger;
			}else if(opcode==1426){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1426=trigger;
			}else if(1427==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1427=trigger;
			}else if(1428==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1428=trigger;
			}else if(1429==opcode){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1429=trigger;
			}else if(opcode==1430){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1430=trigger;
			}else if(opcode==1431){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1431=trigger;
			}else if(opcode==1434){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1434=trigger;
			}else if(opcode==1435){
				if(guard!= -1749241599)
					throw new IllegalStateException();
				item.listener1435=trigger;
			}else if(opcode<1436)
				return 2;
			else if(guard!= -1749241599)
				throw new IllegalStateException();
			else if(opcode>1439)
				return 2;
			else if(guard!= -1749241599)
				throw new IllegalStateException();
			else{
				// Opcodes 1436 to 1439 go to the widget's extension; when it is null nothing is
				// stored, yet the widget is still flagged and 1 is returned.
				SizeUtil cacheEntry=item.getExtension((byte)80);
				if(cacheEntry!=null){
					if(opcode==1436){
						if(guard!= -1749241599)
							throw new IllegalStateException();
						cacheEntry.listener1436=trigger;
					}else if(opcode==1437){
						if(guard!= -1749241599)
							throw new IllegalStateException();
						cacheEntry.listener1437=trigger;
					}else if(1438==opcode){
						if(guard!= -1749241599)
							throw new IllegalStateException();
						cacheEntry.listener1438=trigger;
					}else if(opcode==1439){
						if(guard!= -1749241599)
							throw new IllegalStateException();
						cacheEntry.listener1439=trigger;
					}
				}
			}
			// Setting the flag and returning 1 marks the opcode as handled; opcodes below 1400 or
			// above 1439 return 2 and leave the widget unchanged.
			item.listenersChanged=true;
			return 1;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"eh.aq(" + ')');
		}
	}

	// the listeners handleCommand stores, fired for the events the client sees; called each
	// logged-in cycle by client.processGameInput with the root interface's components, the left
	// button's press and the mouse. No first-commit line says which slot serves which event; this
	// client's scripts (archive 12) take 1400 for a left press on the component, 1401 for a key typed
	// (each key code and each char the keyboard queued this cycle; a text field's only while its
	// editor has the focus), 1402 for every cycle, 1403 and 1404 for the mouse coming onto and
	// leaving it, 1405 for each cycle the left button is held over it, 1406 for the left button let
	// go over it, 1408 for the wheel turned over it (the notches its event int). Each becomes a
	// script event on client.scriptQueue (client.runScripts runs it) with the component as its
	// source and the mouse position, key code, key char and event int its placeholders read
	// (Quaternion.runScript).
	static Widget2 hovered;
	/**
	 * Whether the left button was held on the previous call, so a release shows up as held false
	 * after leftHeld true.
	 */
	static boolean leftHeld;

	static void fireListeners(Widget2[] components,int button,int pressX,int pressY,int mouseX,int mouseY,KeyboardBuffer keys){
		// Keys are drained before the null check, so this cycle's input is used up even when there
		// are no components.
		java.util.ArrayList<int[]> typed=new java.util.ArrayList<>();
		while(keys.pollCharChecked(-1914191137))
			typed.add(new int[]{keys.lastKeyCode*-821031549,keys.lastKeyChar});
		if(components==null)
			return;
		// A press target exists only when button is 1; otherwise no component gets the 1400 event.
		Widget2 pressed=button==1?Renderer.componentAt(components,-1,pressX,pressY):null;
		Widget2 over=Renderer.componentAt(components,-1,mouseX,mouseY);
		// On a change, the old component's leave event is queued before the new one's enter event.
		if(over!=hovered){
			if(hovered!=null)
				queueEvent(hovered,hovered.listener1404,mouseX,mouseY,0,0);
			if(over!=null)
				queueEvent(over,over.listener1403,mouseX,mouseY,0,0);
			hovered=over;
		}
		boolean held=InputHandler.heldButtonSnap*1366721987==1;
		if(over!=null){
			// 1405 fires on each call while the button is held over the component. 1406 fires only
			// on the first call after a release, when held is false but leftHeld is still true.
			if(held)
				queueEvent(over,over.listener1405,mouseX,mouseY,0,0);
			else if(leftHeld)
				queueEvent(over,over.listener1406,mouseX,mouseY,0,0);
			// A wheel event is queued only for a nonzero delta; the returned event then gets the
			// delta as its event int.
			PacketFactory wheel=client.wheelDelta*-619627907!=0?queueEvent(over,over.listener1408,mouseX,mouseY,0,0):null;
			if(wheel!=null)
				wheel.eventInt=client.wheelDelta*-619627907*-565459163;
		}
		// Updated only after both checks above have read the previous value.
		leftHeld=held;
		// The tree walk runs after the hover, button and wheel events, so those come earlier in
		// the queue.
		fireListeners(components,pressed,pressX,pressY,mouseX,mouseY,typed);
	}

	static void fireListeners(Widget2[] components,Widget2 pressed,int pressX,int pressY,int mouseX,int mouseY,java.util.List<int[]> typed){
		// Depth first: each component's events are queued before its children's, and null entries
		// are skipped.
		for(Widget2 component:components){
			if(component==null)
				continue;
			if(component==pressed)
				queueEvent(component,component.listener1400,pressX,pressY,0,0);
			// The key listener gets one event per typed key, with its code and char; a component
			// with an editor gets them only while that editor is focused.
			if(component.listener1401!=null && (component.editor==null || component.editor.isFocused((byte)0))){
				for(int[] key:typed)
					queueEvent(component,component.listener1401,mouseX,mouseY,key[0],key[1]);
			}
			// Every component with a 1402 listener gets one event on each call.
			queueEvent(component,component.listener1402,mouseX,mouseY,0,0);
			if(component.children!=null)
				fireListeners(component.children,pressed,pressX,pressY,mouseX,mouseY,typed);
		}
	}

	static PacketFactory queueEvent(Widget2 component,Object[] listener,int mouseX,int mouseY,int keyCode,int keyChar){
		// No listener means no event; callers get null and must check it.
		if(listener==null)
			return null;
		PacketFactory event=new PacketFactory();
		event.setWidget(component,(short)0);
		event.setArguments(listener,0);
		// Each value is stored multiplied by its own constant, matching how the event's other
		// readers expect it.
		event.mouseX=mouseX*-147451579;
		event.mouseY=mouseY*1208548883;
		event.keyCode=keyCode*-1278907311;
		event.keyChar=keyChar*-1222434641;
		// The event is returned after queuing so a caller can still set fields such as eventInt.
		LinkedQueue.addLast(client.scriptQueue,event);
		return event;
	}
}
