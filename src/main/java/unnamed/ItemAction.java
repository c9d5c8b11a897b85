/*
 * Wraps one Widget2 and, from either setLevel or reset, queues a script event for it on the
 * world's queue when the widget's extension carries a 1437 listener. The static helpers work on
 * their own: fireEvents applies a graphic to each group member, stamped with the current cycle.
 * updateCounter turns a bit position into a whole-byte offset. updateCamera runs only while
 * Counter.initialized is false, projects a near and a far point and writes their midpoint, half
 * spans and absolute extents into shared statics before setting the flag.
 */
package unnamed;

final class ItemAction implements ItemSource{
	static final int MAX_COUNT=4;
	static final String SEPARATOR=",";
	final Widget2 item;
	@Override
	public void setLevel(int level){
		try{
			// The extension is fetched once to test the listener and again to read it; setLevel
			// ignores its level argument and does the same work as reset.
			if(item.getExtension((byte)102).listener1437!=null){
				PacketFactory buf=new PacketFactory();
				buf.setWidget(item,(short)3767);
				buf.setArguments(item.getExtension((byte)-107).listener1437,906034656);
				// The event goes after any already on the queue that getWorld returns.
				LinkedQueue.addLast(MapElementDefinition.getWorld((byte)-26),buf);
			}
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ek.ay(" + ')');
		}
	}
	public static int hashOf(MapRegion4 region){
		if(region==null)
			return region.hashCode();
		return region.baseX2 * 1996427427;
	}
	ItemAction(Widget2 item){
		this.item=item;
	}
	public static void fireEvents(WidgetGroup objects,int dummy,int duration,int delay,int health,int target){
		if(objects==null){
			objects.renderRegion(dummy,dummy);
		}else{
			// Each member must be an Actor3; every one gets the same graphic, durations and
			// target, with the client cycle passed scaled.
			for(int n=0;n<objects.members.size();n++){
				((Actor3)objects.members.get(n)).applyGraphic(dummy,-449024203*client.cycle,duration,delay,health,target,-1341010341);
			}
		}
	}
	@Override
	public void reset(){
		if(item.getExtension((byte)94).listener1437!=null){
			PacketFactory buf=new PacketFactory();
			buf.setWidget(item,(short)-10701);
			buf.setArguments(item.getExtension((byte)-17).listener1437,927416766);
			LinkedQueue.addLast(MapElementDefinition.getWorld((byte)-92),buf);
		}
	}
	public static void updateCounter(BitBuffer buffer){
		// Adding 7 before dividing by 8 rounds the bit position up to whole bytes: 13 bits gives
		// (7+13)/8 = 2, and 16 bits gives exactly 2.
		buffer.offset=764120599*((7+-506649534*buffer.bitPosition)/8);
	}
	final static void updateCamera(int dstX,int dstY,int dstZ,int speed,byte guard){
		try{
			// Once the flag is set nothing is recomputed; the flag is set only at the end, so a
			// run that throws can be retried.
			if(Counter.initialized)
				;
			else{
				int dst_x=dstX;
				int dst_y=dstY;
				int dst_z=dstZ;
				int cur_z=speed;
				// The near depth is fixed at 50; the far depth comes from
				// TriangleRasterizer.getAngle.
				int v=50;
				int fs=TriangleRasterizer.getAngle();
				// The target's offset from the screen origin is scaled by each depth and divided
				// by the screen scale, once per axis and depth.
				int fs_vert=(817069503*Counter.targetX - ColorUtil.getOriginX())*v / ColorUtil.getScale();
				int bne_vert=(Counter.targetY*1688319745 - ColorUtil.getOriginY())*v / ColorUtil.getScale();
				int fs_horiz=(817069503*Counter.targetX - ColorUtil.getOriginX())*fs / ColorUtil.getScale();
				int bne_horiz=(Counter.targetY*1688319745 - ColorUtil.getOriginY())*fs / ColorUtil.getScale();
				int nearX=FriendManager.projectX(bne_vert,v,dst_y,dst_x,584905582);
				int nearY=DeviceOption.projectY(bne_vert,v,dst_y,dst_x,(byte)-91);
				int fs_vert_rot_x=nearX;
				int farX=FriendManager.projectX(bne_horiz,fs,dst_y,dst_x,1397267662);
				int farY=DeviceOption.projectY(bne_horiz,fs,dst_y,dst_x,(byte)-42);
				int fs_horiz_rot_x=farX;
				// rotate both projected points by the (dst_z, cur_z) sine/cosine pair
				int rotatedNear=fs_vert*cur_z - dst_z*nearY >> 16;
				int startZ=nearY*cur_z + fs_vert*dst_z >> 16;
				int startX=rotatedNear;
				int rotatedFar=fs_horiz*cur_z - dst_z*farY >> 16;
				int endZ=farY*cur_z + fs_horiz*dst_z >> 16;
				int endX=rotatedFar;
				// Midpoints and half spans use integer division, truncating toward zero: startX 10
				// and endX 31 give a midpoint of 20 and a half span of 10.
				Counter.midX=(endX + startX)/2*-1726744337;
				LocalPlayer.midY=(fs_horiz_rot_x + fs_vert_rot_x)/2*-505173425;
				CounterSync.midZ=(startZ + endZ)/2*-1768886263;
				Counter.halfX=(endX - startX)/2*-1605919007;
				CameraBox.halfY=(fs_horiz_rot_x - fs_vert_rot_x)/2*1860821225;
				CollisionMap2.halfZ=(endZ - startZ)/2*-232036835;
				// Taking absolute values keeps each extent positive even when the far point lies
				// below the near one on that axis.
				SpriteLoader.extentX=-1182118295*Math.abs(1552819489*Counter.halfX);
				Comparator2.extentY=2119677629*Math.abs(-1791953063*CameraBox.halfY);
				SortComparator.maxSpan=-848821799*Math.abs(CollisionMap2.halfZ*-300118987);
				// The full, signed spans go to the shared bounds vector, and refresh must follow
				// before the flag marks the work done.
				Vector3.assignComponents(Counter.bounds,endX - startX,fs_horiz_rot_x - fs_vert_rot_x,endZ - startZ,1745726480);
				Counter.bounds.refresh(1106726003);
				Counter.initialized=true;
			}
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ek.aa(" + ')');
		}
	}
}
